package events

import ru.dalmenix.search2.services.eventfulness.events.Event

/**
 * Posted after a resend pass changes stored messages; it carries no data.
 */
class MessagesUpdatedEvent : Event
