package app.events

/**
 * No checks are made, so zero or negative sizes are accepted as given.
 */
class Dimensions(val width: Int,val height: Int) : Event
