/*
 * Handles the reply to the post command built by RestorePasswordPhoneRequestHandler. Success moves
 * the view model to the phone code step and stores the token, and any error goes to
 * resendErrorEvent.
 */
package app.restore

import org.joda.time.DateTime
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestorePasswordPhoneSuccessHandler(
    private val viewModel: RestorePasswordViewModel,
    private val getCommand: GetRestorePasswordByPhoneCommand,
    private val postCommand: PostRestorePasswordByPhoneCommand,
    private val token: String
) : (TaborError?) -> Unit {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // Works like RestorePasswordPhoneCodeHandler, except that token is stored instead of
            // phone and year, which stay as the state has them. The command fields are read now,
            // after both requests, and callReceived is reset to false.
            viewModel.stateContext = viewModel.stateContext.copy(
                step = RestorePasswordViewModel.Step.Code,
                byEmail = false,
                waitTimeStart = DateTime.now().millis,
                waitTimeLength = getCommand.waitTimeoutSec,
                token = token,
                regMethods = postCommand.quasaRex,
                receiveCallRequestId = postCommand.receiveCallRequestId,
                receiveCallPhone = postCommand.receiveCallPhone,
                callReceived = false
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.codeSentEvent.j(null)
            viewModel.updateState()
        } else {
            viewModel.resendErrorEvent.j(error)
        }
    }
}
