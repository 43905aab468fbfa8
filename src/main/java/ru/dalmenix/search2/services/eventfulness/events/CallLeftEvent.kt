/*
 * Immutable event with only a sender id and status, without any payload.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallLeftEvent(
    val fromId: Long,
    val statusData: String
) : Event
