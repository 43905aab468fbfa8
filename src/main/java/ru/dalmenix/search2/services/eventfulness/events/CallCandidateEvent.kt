/*
 * Event holding a sender id, a status string and one ICE candidate's text, media id and line
 * index.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallCandidateEvent(
    val fromId: Long,
    val statusData: String,
    val candidate: String,
    val sdpMid: String,
    val sdpMLineIndex: Int
) : Event
