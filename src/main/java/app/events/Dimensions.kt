/*
 * Event with a width and a height as read-only integers.
 */
package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

class Dimensions(val width: Int,val height: Int) : Event
