/*
 * Immutable event holding a sender id, a status string and an SDP offer text.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallOfferEvent(
    val fromId: Long,
    val statusData: String,
    val sdp: String,
) : Event
