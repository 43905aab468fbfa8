package ru.dalmenix.search.services.eventfulness.events

/**
 * Событие высокой активности
 */
class HighActivityEvent : Event
