/*
 * Immutable event that pairs a sender id with a single boolean audio flag.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallInfoEvent(
    val fromId: Long,
    val audio: Boolean,
) : Event
