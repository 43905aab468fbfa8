/*
 * Immutable event holding a sender id, a status string and an SDP payload.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallAnswerEvent(
    val fromId: Long,
    val statusData: String,
    val sdp: String,
) : Event
