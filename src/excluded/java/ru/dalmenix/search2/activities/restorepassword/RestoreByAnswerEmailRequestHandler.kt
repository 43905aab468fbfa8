/*
 * Handles the reply to the restore-email lookup on the answer route. On success it saves any email
 * that emailCmd returned, then runs the callback held in requestCode. An error with code 103 also
 * runs that callback, and any other error goes to restoreByAnswerErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

internal class RestoreByAnswerEmailRequestHandler(
    private val emailCmd: GetRestorePasswordEmailCommand,
    private val viewModel: RestorePasswordViewModel,
    private val requestCode: Ref.ObjectRef<(() -> Unit)?>
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // With no email, stateContext is neither changed nor stored again, but the callback
            // below still runs.
            if (emailCmd.hasEmail()) {
                viewModel.stateContext = viewModel.stateContext.copy(
                    email = emailCmd.email
                )
                viewModel.stateContextLiveEvent.value = viewModel.stateContext
                viewModel.storeStateContext()
            }
            // The callback is read from the shared Ref when this line runs, so it must be assigned
            // by then or the !! throws.
            requestCode.element!!.invoke()
        } else if (error.hasError(103)) {
            requestCode.element!!.invoke()
        } else {
            viewModel.restoreByAnswerErrorLive.call(error)
        }
    }
}
