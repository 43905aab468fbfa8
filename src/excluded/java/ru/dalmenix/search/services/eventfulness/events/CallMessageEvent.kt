package ru.dalmenix.search.services.eventfulness.events

/**
 * Holds fromId alone; no message text travels with this event.
 */
class CallMessageEvent(val fromId: Long) : Event
