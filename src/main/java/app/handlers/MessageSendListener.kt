/*
 * Clears the cached message data in response to two sources: session changes reported by the
 * authorization repository, and successful command callbacks from the client. Both listeners are
 * registered once in the constructor and are never removed.
 */
package app.handlers

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostVoiceMessageCommand
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.messages.PostMessageCommand
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.DeviceRepository as MessagesRepository

/**
 * Данный класс сбрасывает данные репозитория сообщений при изменениях авторизации
 * и после отправки сообщения текущим пользователем
 */
class MessageSendListener(
    client: CoreTaborClient,
    private val repository: AuthorizationRepository,
    private val messages: MessagesRepository,
) {
    init {
        // A logout or a login change drops the cached messages.
        repository.addListener(object : AuthorizationRepository.SessionListener {
            override fun onLoggedOut() {
                messages.invalidate()
            }

            override fun onLoginChanged(login: String) {
                messages.invalidate()
            }
        })

        client.addCallbackListener(object : CoreTaborClient.CallbackListener {
            // Only the two send commands count, and only while the registration step is 1. The
            // message must also have positive message and profile ids and a fromId equal to the
            // stored user id; for example, a messageId of 0 leaves the cache alone.
            override fun onCallbackSuccess(any: Any?, command: TaborCommand?) {
                // Мы могли отправить сообщ, просто текстовое, либо же голосовое
                if (repository.getRegistrationStep() == 1) {
                    var message: MessageData? = null
                    if (command is PostMessageCommand) {
                        message = command.message()
                    } else if (command is PostVoiceMessageCommand) {
                        message = command.message
                    }
                    if (message != null) {
                        if (message.messageId > 0L && message.profileId > 0L && message.fromId == repository.userId) {
                            if (repository.getRegistrationStep() == 1) {
                                messages.invalidate()
                            }
                        }
                    }
                }
            }

            // A failed command leaves the cache untouched.
            override fun onCallbackFailure(any: Any?, command: TaborCommand?, error: TaborError?) {}
        })
    }
}
