/*
 * Listens to every client command result. It logs the user out and restarts the main screen when a
 * failure reports a particular error during registration step 1. Successes are ignored.
 */
package app.handlers

import android.content.Intent
import app.links.TaborApplication
import main.MainIntents
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.repositories.AuthorizationRepository

class LogoutOnErrorListener(
    val accounts: AuthorizationRepository,
    client: SessionHandler,
    val context: TaborApplication
) : CoreTaborClient.CallbackListener {

    override fun onCallbackSuccess(caller: Any?, command: TaborCommand?) {
    }

    override fun onCallbackFailure(caller: Any?, command: TaborCommand?, error: TaborError?) {
        if (error == null) return
        // Only error code 1002 at registration step 1 logs out. All other failures are ignored.
        if (error.hasError(1002)) {
            if (accounts.getRegistrationStep() == 1) {
                accounts.logout()
                val intent = MainIntents.create(context)
                // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
                // drops the existing back stack, so the main screen starts alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }
        }
    }
}
