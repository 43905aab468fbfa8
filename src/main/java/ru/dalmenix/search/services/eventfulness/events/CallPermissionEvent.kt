/*
 * Event carrying a single fromId value and no behavior.
 */
package ru.dalmenix.search.services.eventfulness.events

import ru.dalmenix.search2.services.eventfulness.events.Event

class CallPermissionEvent(val fromId: Long) : Event
