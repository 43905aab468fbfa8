package ru.dalmenix.search.services.eventfulness.events

/**
 * Carries nothing but fromId, so handlers get no other call details.
 */
class CallBusyEvent(val fromId: Long) : Event
