/*
 * Handles the reply to a code check. Success moves the view model to the New step and keeps the
 * accepted code, while failure is reported on codeErrorEvent.
 */
package app.restore

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError

internal class RestorePasswordNewPasswordHandler(
    private val viewModel: RestorePasswordViewModel,
    private val code: String
) : (TaborError?) -> Unit {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            viewModel.stateContext = viewModel.stateContext.copy(
                step = RestorePasswordViewModel.Step.New,
                code = code
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.updateState()
        } else {
            // On error, the step and the code stay unchanged.
            viewModel.codeErrorEvent.j(error)
        }
    }
}
