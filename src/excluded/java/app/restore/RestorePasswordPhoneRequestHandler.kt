/*
 * First half of a two-request phone resend. When the get command succeeds, it builds a
 * PostRestorePasswordByPhoneCommand and sends it with RestorePasswordPhoneSuccessHandler. An error
 * ends the chain on resendErrorEvent.
 */
package app.restore

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestorePasswordPhoneRequestHandler(
    private val viewModel: RestorePasswordViewModel,
    private val token: String,
    private val getCommand: GetRestorePasswordByPhoneCommand
) : (TaborError?) -> Unit {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // Phone and year must already be in the state, or !! throws. The methods offered come
            // from getCommand.availableRegMethods.
            val param = PostRestorePasswordByPhoneCommand(
                viewModel.stateContext.phone!!,
                viewModel.stateContext.year!!,
                token,
                getCommand.availableRegMethods
            )
            viewModel.request(param, RestorePasswordPhoneSuccessHandler(viewModel, getCommand, param, token))
        } else {
            viewModel.resendErrorEvent.j(error)
        }
    }
}
