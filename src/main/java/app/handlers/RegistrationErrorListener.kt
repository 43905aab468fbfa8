package app.handlers

import android.content.Intent
import main.MainIntents
import app.links.TaborApplication2
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.TokenCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository

/**
 * Данный класс должен быть проинициализирован при старте, что бы он мог ловить необходимые ответы от сервера
 */
class RegistrationErrorListener(
    private val activity: TaborApplication2,
    client: CoreTaborClient,
    private val repository: AuthorizationRepository,
) : CoreTaborClient.CallbackListener {
    /**
     * Registering in init means the listener receives every failed command for the client's
     * lifetime, so a second instance would handle each failure twice.
     */
    init {
        client.addCallbackListener(this)
    }

    /**
     * Переводит пользователя на страницу старта приложения.
     */
    private fun openStartScreen() {
        val intent = MainIntents.create(activity)
        // Starting an activity from a non-activity context needs NEW_TASK, and CLEAR_TASK only
        // takes effect with it; together they drop the old back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    override fun onCallbackSuccess(any: Any?, command: TaborCommand?) {
    }

    override fun onCallbackFailure(any: Any?, command: TaborCommand?, error: TaborError?) {
        // В этих состояниях авторизации ошибки сервера не обрабатываются
        if (!setOf(2, 3, 5).contains(repository.authState)) {
            if (command != null && error != null) {
                // Failures of the token request itself never trigger logout or a stage change.
                if (command !is TokenCommand) {
                    // Only the first matching code is acted on, checked in the order 1001, 51, 52,
                    // 54.
                    if (error.hasError(1001)) {
                        // For 1001, only state 1 leads to logout; other states ignore it.
                        if (repository.authState == 1) {
                            repository.logout()
                            openStartScreen()
                        }
                    } else if (error.hasError(51)) {
                        // With nothing saved yet, a fresh object is used, so the stage (5) is
                        // still stored before the start screen opens.
                        repository.setStageCodeSent()
                        openStartScreen()
                    } else if (error.hasError(52)) {
                        repository.setStageDeleted()
                        openStartScreen()
                    } else if (error.hasError(54)) {
                        repository.setStageBlocked()
                        openStartScreen()
                    }
                }
            }
        }
    }
}
