package app.events

/**
 * Plain class, so equality is by identity even when all fields match.
 */
class TitledEvent(val id:Long,val name:String,val title:String) : Event
