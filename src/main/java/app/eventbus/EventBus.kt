package app.eventbus

import signaling.events.NewTicketMessageEvent
import java.util.concurrent.CopyOnWriteArrayList
import ru.dalmenix.search2.services.eventfulness.events.BalanceEvent
import ru.dalmenix.search2.services.eventfulness.events.Event
import ru.dalmenix.search2.services.eventfulness.events.NewEventEvent
import ru.dalmenix.search2.services.eventfulness.events.NewFriendEvent
import ru.dalmenix.search2.services.eventfulness.events.NewGuestEvent
import ru.dalmenix.search2.services.eventfulness.events.NewMessageEvent
import ru.dalmenix.search2.services.eventfulness.events.NewSympathyEvent
import ru.dalmenix.search2.services.eventfulness.events.NewSystemEvent
import ru.dalmenix.search2.services.eventfulness.events.ReadEvent
import ru.dalmenix.search2.services.eventfulness.events.TypingEvent

/**
 * Hands each posted event to every listener, in the order they were added, on the posting thread.
 * Listeners tell events apart by their class.
 */
class EventBus {

    fun interface Listener {
        fun onEvent(event: Event)
    }

    fun interface EventListener : Listener

    fun interface EventListener2 : Listener

    /**
     * A copy-on-write list, so a listener may remove itself while an event is being handed out.
     */
    val listeners: MutableList<Listener> = CopyOnWriteArrayList()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun register(listener: Listener) = addListener(listener)

    fun subscribe(listener: Listener) = addListener(listener)

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun unregister(listener: Listener) = removeListener(listener)

    fun post(event: Event) {
        for (listener in listeners) {
            listener.onEvent(event)
        }
    }

    /**
     * Turns a long-poll update into its event. Kinds: 0 typing, 1 read, 2 balance, then the
     * counters 3 message, 4 guest, 5 friend, 6 event, 7 sympathy, 8 notification and 9 support
     * message, whose ticket is companionId. Other kinds post nothing.
     */
    fun postUpdate(fromId: Long, companionId: Int, type: Int) {
        val event = when (type) {
            0 -> TypingEvent(fromId, true)
            1 -> ReadEvent(fromId)
            2 -> BalanceEvent()
            3 -> NewMessageEvent(fromId)
            4 -> NewGuestEvent(fromId)
            5 -> NewFriendEvent(fromId)
            6 -> NewEventEvent(fromId)
            7 -> NewSympathyEvent(fromId)
            8 -> NewSystemEvent(fromId)
            9 -> NewTicketMessageEvent(fromId, companionId)
            else -> return
        }
        post(event)
    }
}
