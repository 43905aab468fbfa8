/*
 * Sends the restore request by the route the state holds, passing the token along either way. With
 * an email, it uses RestorePasswordEmailResultHandler; otherwise it starts the phone chain with
 * RestorePasswordPhoneRequestHandler.
 */
package app.restore

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByEmailCommand

class RestorePasswordSubmitAction(
    private val viewModel: RestorePasswordViewModel,
    private val token: String,
    private val callback: Ref.ObjectRef<*>
) : () -> Unit {
    override fun invoke() {
        if (viewModel.stateContext.email != null) {
            val param1 = PostRestorePasswordByEmailCommand(viewModel.stateContext.email!!)
            viewModel.request(param1, RestorePasswordEmailResultHandler(viewModel, token, callback))
        } else {
            // On the phone route, phone and year must already be in the state, or !! throws.
            val param2 = GetRestorePasswordByPhoneCommand(
                viewModel.stateContext.phone!!,
                viewModel.stateContext.year!!
            )
            viewModel.request(param2, RestorePasswordPhoneRequestHandler(viewModel, token, param2))
        }
    }
}
