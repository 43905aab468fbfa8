/*
 * Finishes the answer route's phone request. On success it moves the saved state to the Code step
 * with the answer and the call details from phoneCmd, publishes it, fires requestCodeEvent and
 * persists it. Errors go to restoreByAnswerErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import org.joda.time.DateTime
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel.State
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestoreByAnswerPhoneRequestHandler(
    private val viewModel: RestorePasswordViewModel,
    private val phoneCmd: PostRestorePasswordByPhoneCommand,
    private val answer: String
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // codeRequested is false and timeMillis is reset to now; if phoneCmd's
            // receiveCallRequestId or receiveCallPhone was left null, the !! throws.
            viewModel.stateContext = viewModel.stateContext.copy(
                state = State.Code,
                codeRequested = false,
                timeMillis = DateTime.now().millis,
                answer = answer,
                quasaRex = phoneCmd.quasaRex,
                receiveCallRequestId = phoneCmd.receiveCallRequestId!!,
                receiveCallPhone = phoneCmd.receiveCallPhone!!,
                isLoading = false
            )
            // The new Code state is set on the live event before requestCodeEvent fires, and it is
            // stored after that.
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.requestCodeEvent.call()
            viewModel.storeStateContext()
        } else {
            viewModel.restoreByAnswerErrorLive.call(error)
        }
    }
}
