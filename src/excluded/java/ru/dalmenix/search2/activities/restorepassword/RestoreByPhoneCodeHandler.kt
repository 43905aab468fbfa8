/*
 * Finishes the phone-and-year restore request. On success it records phone, year and the call
 * details from phoneCmd, moves to the Code step with codeRequested false, publishes the state,
 * fires requestCodeEvent and persists it. Failures go to restoreByPhoneErrorLive. Its body matches
 * RestoreByPhoneRequestHandler.
 */
package ru.dalmenix.search2.activities.restorepassword

import org.joda.time.DateTime
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel.State
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.PostRestorePasswordByPhoneCommand

internal class RestoreByPhoneCodeHandler(
    private val viewModel: RestorePasswordViewModel,
    private val phoneCmd: PostRestorePasswordByPhoneCommand,
    private val phone: String,
    private val year: Int
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // If a successful reply left receiveCallRequestId or receiveCallPhone null on
            // phoneCmd, the !! throws here; timeMillis is reset to now.
            viewModel.stateContext = viewModel.stateContext.copy(
                state = State.Code,
                codeRequested = false,
                timeMillis = DateTime.now().millis,
                phone = phone,
                year = year,
                quasaRex = phoneCmd.quasaRex,
                receiveCallRequestId = phoneCmd.receiveCallRequestId!!,
                receiveCallPhone = phoneCmd.receiveCallPhone!!,
                isLoading = false
            )
            // Publishing comes before the event and storing comes after it.
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.requestCodeEvent.call()
            viewModel.storeStateContext()
        } else {
            viewModel.restoreByPhoneErrorLive.call(error)
        }
    }
}
