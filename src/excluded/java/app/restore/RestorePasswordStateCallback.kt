/*
 * Handles a verification-code reply. On success it saves the code as verificationHash, moves to
 * Step.New, publishes the new state and notifies a change. On an error it posts to codeErrorEvent
 * instead.
 */
package app.restore

import kotlin.Unit
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError

class RestorePasswordStateCallback(private val viewModel: RestorePasswordViewModel, private val code: String) : Function1<TaborError?, Unit> {

    override fun invoke(taborError: TaborError?) {
        if (taborError == null){
            val state = viewModel.stateContext.copy(verificationHash = code, step = RestorePasswordViewModel.Step.New)
            viewModel.stateContext = state
            viewModel.stateData.l(state)
            viewModel.onStateChanged()

        } else {
            viewModel.codeErrorEvent.j(taborError!!)

        }
    }
}
