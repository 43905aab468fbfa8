package ru.dalmenix.search.services.eventfulness.events

/**
 * Событие получения удалённого кандидата
 */
class CallRemoteCandidateEvent(
    val fromId: Long,
    val candidate: String,
    val sdpMid: String,
    val sdpMLineIndex: Int
) : Event
