package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with an id and a name, compared by identity.
 */
class NamedPlaceEvent(val id:Long,val name:String) : Event
