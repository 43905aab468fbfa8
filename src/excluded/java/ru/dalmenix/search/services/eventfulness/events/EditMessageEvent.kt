package ru.dalmenix.search.services.eventfulness.events

/**
 * Carries fromId and messageId, unlike the call events, which carry only fromId.
 */
class EditMessageEvent(val fromId: Long, val messageId: Long) : Event
