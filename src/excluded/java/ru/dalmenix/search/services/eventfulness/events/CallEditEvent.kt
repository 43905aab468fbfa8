package ru.dalmenix.search.services.eventfulness.events

/**
 * Only fromId is carried; handlers must look up anything further themselves.
 */
class CallEditEvent(val fromId: Long) : Event
