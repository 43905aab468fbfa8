/*
 * Registers an anonymous callback listener with the client at construction. On any failed command
 * that carries error code 1002, it logs out and opens the authorization screen as the root of a
 * new task. Unlike SessionErrorListener, it checks neither the command type nor the registration
 * step.
 */
package app.dialog.sync

import android.content.Context
import android.content.Intent
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand

/**
 * Handles error 1002 from the server:
 * logs out and sends the user to the authorization screen.
 */
class SessionExpiryHandler(
    context: Context,
    coreTaborClient: CoreTaborClient,
    authorizationRepository: AuthorizationRepository
) {

    init {
        coreTaborClient.addCallbackListener(object : CoreTaborClient.CallbackListener {
            override fun onCallbackSuccess(sender: Any?, command: TaborCommand?) {
            }

            override fun onCallbackFailure(
                sender: Any?,
                command: TaborCommand?,
                error: TaborError?
            ) {
                // Any failure that carries 1002 triggers this, so several failing calls can each
                // log out and start the screen again.
                if (error != null && error.hasError(1002)) {
                    authorizationRepository.logout()
                    redirectToAuthorization(context)
                }
            }

        })
    }

    private fun redirectToAuthorization(context: Context) {
        val intent = Intent(context, AuthorizationActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
