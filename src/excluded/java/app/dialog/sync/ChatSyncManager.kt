/*
 * Subscribes to the event bus at construction and turns incoming signalling events into message
 * repository work. Reaction events trigger a reload of new messages, and read receipts mark a
 * message as read. Each event is handled in its own coroutine on the given scope, which defaults
 * to the main scope, and failures inside it are printed rather than rethrown.
 */
package app.dialog.sync

import app.eventbus.EventBus
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.MessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import signaling.events.AppEvent
import signaling.events.ReactionEvent
import signaling.events.ReadReceiptEvent

class ChatSyncManager(
    private val chatRepository2: MessageRepository,
    private val activityCountersRepository: ActivityCountersRepository,
    private val authorizationRepository: AuthorizationRepository,
    eventBus: EventBus,
    scope: CoroutineScope = MainScope()
) {

    private val eventListener = object : EventBus.EventListener {
        override fun onEvent(event: AppEvent) {
            if (event is ReactionEvent) {
                scope.launch {
                    try {
                        // Reloads only when a screen controller exists and the sender id equals
                        // the id of the screen currently shown, so reactions from other chats do
                        // nothing.
                        if (activityCountersRepository.hasCurrentController && event.fromId == activityCountersRepository.currentScreenId) {
                            chatRepository2.loadNewMessages(event.fromId)
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            } else if (event is ReadReceiptEvent) {
                scope.launch {
                    try {
                        val converatationPartnerId = event.fromId
                        // Receipts whose sender is the signed-in user are skipped, so only the
                        // other party's receipt marks the message.
                        if (converatationPartnerId != authorizationRepository.userId) {
                            chatRepository2.markMessageRead(event.fromId, event.messageId)
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }

    init {
        eventBus.addListener(eventListener)
    }
}
