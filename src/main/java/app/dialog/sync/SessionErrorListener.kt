/*
 * Registers with the client at construction and turns server error codes on failed commands into
 * authorization stage changes, each followed by a jump to the authorization screen. Codes are
 * checked in the order 1001, 51, 52, 54, so the first match decides.
 */
package app.dialog.sync

import android.content.Context
import android.content.Intent
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.TokenCommand

/**
 * Reacts to session-related server errors by updating the authorization stage
 * and sending the user to the authorization screen.
 * Error 1001 logs out only while the registration step is 1.
 */

class SessionErrorListener(
    private val context: Context,
    taborClient: CoreTaborClient,
    private val authorizationRepository: AuthorizationRepository,
) : CoreTaborClient.CallbackListener {

    /**
     * While the registration step is 2, 3 or 5, every failure is ignored before any error code is
     * inspected.
     */
    private val IGNORE_REG_STATES = setOf(2, 3, 5)

    init {
        taborClient.addCallbackListener(this)
    }

    private fun redirectToAuthorization() {
        val intent = Intent(context, AuthorizationActivity::class.java).apply {
            // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK drops
            // the existing back stack so the user cannot return to earlier screens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun onCallbackFailure(sender: Any?, command: TaborCommand?, error: TaborError?) {
        if (authorizationRepository.getRegistrationStep() in IGNORE_REG_STATES) return
        // Failures of a TokenCommand, and callbacks that lack a command or an error, are not
        // handled.
        if (command == null || error == null || command is TokenCommand) return
        if (error.hasError(1001)) {
            if (authorizationRepository.getRegistrationStep() != 1) {
                return
            }
            authorizationRepository.logout()
            redirectToAuthorization()
        } else if (error.hasError(51)) {
            authorizationRepository.setStageCodeSent()
            redirectToAuthorization()
        } else if (error.hasError(52)) {
            authorizationRepository.setStageDeleted()
            redirectToAuthorization()
        } else if (error.hasError(54)) {
            authorizationRepository.setStageBlocked()
            redirectToAuthorization()
        }
    }

    override fun onCallbackSuccess(sender: Any?, command: TaborCommand?) {}
}
