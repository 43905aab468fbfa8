package app.events

/**
 * Has the same fields as NamedEvent; only the type tells them apart.
 */
class TaggedEvent(val id:Long,val name:String,val tag:String) : Event
