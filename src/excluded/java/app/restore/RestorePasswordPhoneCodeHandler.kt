/*
 * Handles the reply to a phone restore request. Success moves the view model to the code step with
 * phone-specific timing and call details, and any error goes to requestErrorEvent.
 */
package app.restore

import org.joda.time.DateTime
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordByPhoneCommand
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestorePasswordPhoneCodeHandler(
    private val viewModel: RestorePasswordViewModel,
    private val getCommand: GetRestorePasswordByPhoneCommand,
    private val postCommand: PostRestorePasswordByPhoneCommand,
    private val phone: String,
    private val year: Int
) : (TaborError?) -> Unit {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // The command fields are read when this runs, after the request. waitTimeLength comes
            // from getCommand.waitTimeoutSec, and the reg methods and receive-call details come
            // from postCommand. callReceived starts again at false for the new code.
            viewModel.stateContext = viewModel.stateContext.copy(
                step = RestorePasswordViewModel.Step.Code,
                byEmail = false,
                waitTimeStart = DateTime.now().millis,
                waitTimeLength = getCommand.waitTimeoutSec,
                phone = phone,
                year = year,
                regMethods = postCommand.quasaRex,
                receiveCallRequestId = postCommand.receiveCallRequestId,
                receiveCallPhone = postCommand.receiveCallPhone,
                callReceived = false
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.codeSentEvent.j(null)
            viewModel.updateState()
        } else {
            viewModel.requestErrorEvent.j(error)
        }
    }
}
