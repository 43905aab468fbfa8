/*
 * Immutable event holding only a sender id and a status string, with no SDP.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallAnsweredEvent(
    val fromId: Long,
    val statusData: String,
) : Event
