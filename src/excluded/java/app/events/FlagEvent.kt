package app.events

/**
 * id is only a constructor parameter; just flag can be read afterwards.
 */
class FlagEvent(id:Long,val flag: Boolean) : Event
