package app.events

/**
 * Plain class with identity equality; name may be empty.
 */
class NamedPlaceEvent(val id:Long,val name:String) : Event
