package ru.dalmenix.search.services.eventfulness.events

/**
 * Carries just fromId, with no error details attached to it.
 */
class CallErrorEvent(val fromId: Long) : Event
