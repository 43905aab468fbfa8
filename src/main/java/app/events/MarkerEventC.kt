package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Event with no data, so only its type identifies it.
 */
class MarkerEventC(): Event
