/*
 * Sends a GetRestorePasswordEmailCommand for the given email and year through the view model, with
 * null as its third argument.
 */
package app.restore

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordEmailCommand
import ui.text.RestorePasswordCallback

class RestorePasswordEmailRequestAction(
    private val year: Int,
    private val email: String,
    private val callback: Ref.ObjectRef<*>,
    private val viewModel: RestorePasswordViewModel
) : () -> Unit {
    override fun invoke() {
        // The same command instance goes to RestorePasswordCallback, along with the callback
        // reference and the value 1.
        val param = GetRestorePasswordEmailCommand(email, year, null)
        viewModel.request(
            param,
            RestorePasswordCallback(
                param, viewModel, callback, 1
            )
        )
    }
}
