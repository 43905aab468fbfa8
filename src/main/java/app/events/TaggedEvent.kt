package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with an id, a name and a tag, compared by identity.
 */
class TaggedEvent(val id:Long,val name:String,val tag:String) : Event
