/*
 * Immutable event carrying a sender id, a status string and a new SDP text.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallRestartEvent(
    val fromId: Long,
    val statusData: String,
    val sdp: String,
) : Event
