/*
 * Event carrying two ids, fromId and messageId, and no behavior.
 */
package ru.dalmenix.search.services.eventfulness.events

import ru.dalmenix.search2.services.eventfulness.events.Event

class EditMessageEvent(val fromId: Long, val messageId: Long) : Event
