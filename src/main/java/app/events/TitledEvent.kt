package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with an id, a name and a title, compared by identity.
 */
class TitledEvent(val id:Long,val name:String,val title:String) : Event
