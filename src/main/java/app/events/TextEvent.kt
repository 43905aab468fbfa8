package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with an id and a text string, compared by identity.
 */
class TextEvent(val id:Long,val text:String) : Event
