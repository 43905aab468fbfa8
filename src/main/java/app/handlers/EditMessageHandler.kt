package app.handlers

import app.eventbus.EventBus
import kotlinx.coroutines.MainScope
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.MessageRepository

/**
 * Данный класс подписывается на шину событий и обновляет по ним сообщения в репозитории
 */
class EditMessageHandler(
    val messageRepository: MessageRepository,
    val sessionRepository: ActivityCountersRepository,
    val authRepository: AuthorizationRepository,
    eventBus: EventBus,
) {

    init {
        // MainScope runs the listener coroutines on the main thread. It is never cancelled here,
        // so they live as long as the bus keeps the listener.
        val scope = MainScope()
        // The listener reaches the repositories through this handler.
        eventBus.addListener(EditMessageEventListener(scope, this))
    }
}
