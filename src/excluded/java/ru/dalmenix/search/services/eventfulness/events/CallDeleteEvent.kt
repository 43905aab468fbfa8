package ru.dalmenix.search.services.eventfulness.events

/**
 * Holds only fromId; no other data comes with this event.
 */
class CallDeleteEvent(val fromId: Long) : Event
