package app.events

/**
 * Plain class with identity equality; text may be empty.
 */
class TextEvent(val id:Long,val text:String) : Event
