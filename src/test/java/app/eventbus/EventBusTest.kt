/*
 * Checks how EventBus delivers events. Events posted reach listeners added through register and
 * addListener until they are unregistered. postUpdate turns three numbers into an event or into
 * none: (5, 0, 3) yields a NewMessageEvent whose fromId is 5, (6, 12, 9) yields a
 * NewTicketMessageEvent with ticket 12, and (1, 0, 42) yields nothing.
 */
package app.eventbus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.dalmenix.search2.services.eventfulness.events.Event
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent
import ru.dalmenix.search2.services.eventfulness.events.ReadEvent
import signaling.events.NewTicketMessageEvent

class EventBusTest {

    @Test
    fun postedEventReachesListenersUntilRemoved() {
        val bus = EventBus()
        val first = mutableListOf<Event>()
        val second = mutableListOf<Event>()
        val firstListener = EventBus.EventListener { first.add(it) }
        bus.register(firstListener)
        bus.addListener(EventBus.EventListener2 { second.add(it) })

        val read = ReadEvent(7)
        bus.post(read)
        // Unregistering between the two posts leaves the first list with only the read event,
        // while the listener added through addListener gets both events.
        bus.unregister(firstListener)
        bus.post(NewMessageEvent(8))

        assertEquals(listOf<Event>(read), first)
        assertEquals(2, second.size)
        assertTrue(second[1] is NewMessageEvent)
    }

    @Test
    fun updateKindSelectsEvent() {
        val bus = EventBus()
        val got = mutableListOf<Event>()
        bus.subscribe { got.add(it) }

        bus.postUpdate(5, 0, 3)
        bus.postUpdate(6, 12, 9)
        bus.postUpdate(1, 0, 42)

        assertEquals(2, got.size)
        assertEquals(5L, (got[0] as NewMessageEvent).fromId())
        assertEquals(12, (got[1] as NewTicketMessageEvent).ticketId)
    }
}
