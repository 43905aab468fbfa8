package ru.dalmenix.search.services.eventfulness.events

/**
 * Событие снятия трубки
 */
class OutgoingCallAnswerEvent(val fromId: Long, val sdp: String) : Event
