/*
 * Forwards events from the bus to the message repository. Each handled event runs in its own
 * coroutine on the scope passed in by EditMessageHandler, and reads that handler's session, auth
 * and message repositories. A reaction triggers a reload of new messages, while a like or a visit
 * is passed to the repository together with its sender and target ids.
 */
package app.handlers

import app.eventbus.EventBus
import ru.dalmenix.search2.services.eventfulness.events.Event
import app.events.ProfileLikeEvent
import app.events.ProfileVisitEvent
import signaling.events.ReactionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Данный класс передаёт события из шины в репозиторий сообщений
 */
class EditMessageEventListener(
    private val scope: CoroutineScope,
    private val handler: EditMessageHandler,
) : EventBus.Listener {
    /**
     * Events of any other type are ignored. Each handled event gets its own coroutine, so onEvent
     * returns at once and the repository calls are not ordered by event arrival.
     */
    override fun onEvent(event: Event) {
        if (event is ReactionEvent) {
            scope.launch {
                try {
                    if (handler.sessionRepository.hasCurrentController) {
                        val id = event.fromId
                        // Обрабатывается только событие открытого сейчас диалога
                        val otherChatId = handler.sessionRepository.currentScreenId
                        // A null current screen id means no dialog is open, so nothing is
                        // reloaded; for example, fromId 42 reloads only while the open screen id
                        // is 42.
                        if (otherChatId != null && id == otherChatId) {
                            handler.messageRepository.loadNewMessages(event.fromId)
                        }
                    }
                } catch (e: Throwable) {
                    // Catching here keeps a repository failure confined to this one launch instead
                    // of letting it reach the scope's exception handling.
                    e.printStackTrace()
                }
            }
        } else if (event is ProfileLikeEvent) {
            scope.launch {
                try {
                    val id = event.fromId
                    // События от самого пользователя пропускаются
                    if (id != handler.authRepository.userId) {
                        handler.messageRepository.handleLike(
                            id,
                            event.toId
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else if (event is ProfileVisitEvent) {
            scope.launch {
                try {
                    val id = event.fromId
                    // События от самого пользователя пропускаются
                    if (id != handler.authRepository.userId) {
                        handler.messageRepository.handleVisit(
                            id,
                            event.toId
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

}
