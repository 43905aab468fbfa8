/*
 * Handles the reply to the restore-password email request. On success it saves any returned email
 * into a copied state, publishes it, notifies a change, then runs the follow-up held in
 * callbackRef. Error 103 runs the follow-up too, and other errors go to emailErrorEvent.
 */
package app.restore

import kotlin.Unit
import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

class RestoreEmailResultCallback(private val command: GetRestorePasswordEmailCommand, private val viewModel: RestorePasswordViewModel, private val callbackRef: Ref.ObjectRef<() -> Unit>) : Function1<TaborError?, Unit> {
    override fun invoke(taborError: TaborError?) {
        if (taborError == null) {
            // If the reply has no email, the state is left as it is, but the follow-up still runs.
            if (command.hasEmail()) {
                val newState = viewModel.stateContext.copy(email = command.email)
                viewModel.stateContext = newState
                viewModel.stateData.l(newState)
                viewModel.onStateChanged()
            }
            callbackRef.element.invoke()
        } else {
            // Error 103 continues the same way as a successful answer
            if (taborError.hasError(103)) {
                callbackRef.element.invoke()
            } else {
                viewModel.emailErrorEvent.j(taborError!!)
            }
        }
    }
}
