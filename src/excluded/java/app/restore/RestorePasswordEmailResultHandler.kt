/*
 * Handles the reply to the email request sent by RestorePasswordSubmitAction. On success, the view
 * model returns to the code step and stores the token. Error 103 clears the email and runs the
 * function in callbackRef. Other errors go to resendErrorEvent.
 */
package app.restore

import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError

internal class RestorePasswordEmailResultHandler(
    private val viewModel: RestorePasswordViewModel,
    private val token: String,
    private val callbackRef: Ref.ObjectRef<*>
) : (TaborError?) -> Unit {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // RestorePasswordCodeResultHandler stores phone and year, but only the token is stored
            // here, so the earlier phone and year stay as they were.
            viewModel.stateContext = viewModel.stateContext.copy(
                step = RestorePasswordViewModel.Step.Code,
                byEmail = true,
                waitTimeStart = DateTime.now().millis,
                token = token
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.codeSentEvent.j(null)
            viewModel.updateState()
        } else if (error.hasError(103)) {
            viewModel.stateContext = viewModel.stateContext.copy(
                email = null
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.updateState()
            @Suppress("UNCHECKED_CAST")
            (callbackRef.element as (() -> Unit)?)?.invoke()
        } else {
            viewModel.resendErrorEvent.j(error)
        }
    }
}
