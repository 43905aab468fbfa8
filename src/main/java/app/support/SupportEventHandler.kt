/*
 * Reacts to support events from the event bus by loading ticket data in coroutines. The handler
 * registers itself when constructed, so creating it is enough to start listening. Each event is
 * handled in its own coroutine on the given scope, which defaults to MainScope, and any failure is
 * caught and printed so that one event does not stop later ones.
 */
package app.support

import app.eventbus.EventBus
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.CountersRepository
import signaling.events.AppEvent
import signaling.events.NewTicketMessageEvent
import signaling.events.TicketMessageIdEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class SupportEventHandler(
    private val activityCountersRepository: ActivityCountersRepository,
    private val supportRepository: SupportRepository,
    private val countersRepository: CountersRepository,
    private val eventBus: EventBus,
    private val scope: CoroutineScope = MainScope(),
) : EventBus.EventListener {

    init {
        eventBus.register(this)
    }

    override fun onEvent(event: AppEvent) {
        if (event is NewTicketMessageEvent) {
            scope.launch {
                // Read once before the try, so every step of this event sees the same value.
                val hasNavigationState = activityCountersRepository.hasNavigationState
                try {
                    if (hasNavigationState) {
                        // The message list is loaded only while hasNavigationState is true.
                        supportRepository.createMessageListPager(event.ticketId)
                            .loadMessagesMarkingRead(!hasNavigationState)
                    }
                    // The ticket itself is loaded whatever hasNavigationState is.
                    supportRepository.createTicketMessages(event.ticketId).loadTicket()
                    if (hasNavigationState) {
                        countersRepository.requestIndicators(false, true)
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
        if (event is TicketMessageIdEvent) {
            scope.launch {
                try {
                    // Builds a pager for this ticket and loads the single message named by the
                    // event.
                    supportRepository.createMessageListPager(event.ticketId, 1)
                        .loadMessage(event.messageId)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }

}
