package app.events

/**
 * Has the same fields as TaggedEvent; only the type tells them apart.
 */
class NamedEvent(val id: Long,val name:String,val tag:String) : Event
