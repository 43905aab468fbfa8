/*
 * Follows the same flow as RestoreByAnswerEmailRequestHandler, but on the phone route. It saves
 * any email from emailCmd, then runs the requestCode callback; an error with code 103 runs the
 * callback too. Other errors go to restoreByPhoneErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand

internal class RestoreByPhoneEmailHandler(
    private val emailCmd: GetRestorePasswordEmailCommand,
    private val viewModel: RestorePasswordViewModel,
    private val requestCode: Ref.ObjectRef<(() -> Unit)?>
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // With no email, the state stays as it is but the callback still runs.
            if (emailCmd.hasEmail()) {
                viewModel.stateContext = viewModel.stateContext.copy(
                    email = emailCmd.email
                )
                viewModel.stateContextLiveEvent.value = viewModel.stateContext
                viewModel.storeStateContext()
            }
            // requestCode must be assigned before this handler runs, or the !! throws.
            requestCode.element!!.invoke()
        } else if (error.hasError(103)) {
            requestCode.element!!.invoke()
        } else {
            viewModel.restoreByPhoneErrorLive.call(error)
        }
    }
}
