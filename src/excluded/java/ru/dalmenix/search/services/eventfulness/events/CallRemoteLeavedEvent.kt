package ru.dalmenix.search.services.eventfulness.events

/**
 * Событие закрытия звонка партнёром
 */
class CallRemoteLeavedEvent(val fromId: Long) : Event
