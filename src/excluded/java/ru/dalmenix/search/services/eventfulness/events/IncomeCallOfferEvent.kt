package ru.dalmenix.search.services.eventfulness.events

/**
 * Событие входящего вызова
 */
class IncomeCallOfferEvent(val fromId: Long, val statusId: Long, val sdp: String) : Event
