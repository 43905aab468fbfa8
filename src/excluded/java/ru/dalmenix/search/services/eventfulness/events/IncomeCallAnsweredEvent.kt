/*
 * Event carrying a single fromId value and no behavior.
 */
package ru.dalmenix.search.services.eventfulness.events

class IncomeCallAnsweredEvent(val fromId: Long) : Event
