/*
 * Event carrying a single fromId value and no behavior.
 */
package ru.dalmenix.search.services.eventfulness.events

class IncomeCallLeftEvent(val fromId: Long) : Event
