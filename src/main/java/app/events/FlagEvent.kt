package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with a boolean flag; the id parameter is not stored.
 */
class FlagEvent(id:Long,val flag: Boolean) : Event
