package ru.dalmenix.search.services.eventfulness.events

/**
 * Only fromId is carried; the event holds no permission details itself.
 */
class CallPermissionEvent(val fromId: Long) : Event
