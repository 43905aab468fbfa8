/*
 * Immutable event holding just a sender id and a status string.
 */
package ru.dalmenix.search2.services.eventfulness.events

class CallLeavedEvent(
    val fromId: Long,
    val statusData: String
) : Event
