/*
 * Handles the reply to an email restore request in three ways. On success, the view model moves to
 * the code step. Error 103 clears the stored email and runs the function held in callbackRef. Any
 * other error goes to requestErrorEvent.
 */
package app.restore

import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError

internal class RestorePasswordCodeResultHandler(
    private val year: Int,
    private val phone: String,
    private val callbackRef: Ref.ObjectRef<*>,
    private val viewModel: RestorePasswordViewModel
) : (TaborError?) -> Unit {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // The new copy is assigned before it is posted below, so observers and updateState see
            // the same state. waitTimeStart is the current time in epoch milliseconds.
            viewModel.stateContext = viewModel.stateContext.copy(
                step = RestorePasswordViewModel.Step.Code,
                byEmail = true,
                waitTimeStart = DateTime.now().millis,
                phone = phone,
                year = year
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.codeSentEvent.j(null)
            viewModel.updateState()
        } else if (error.hasError(103)) {
            // With email null, the fallback and submit actions take their phone branch on their
            // next run.
            viewModel.stateContext = viewModel.stateContext.copy(
                email = null
            )
            viewModel.stateContextLiveData.l(viewModel.stateContext)
            viewModel.updateState()
            @Suppress("UNCHECKED_CAST")
            (callbackRef.element as (() -> Unit)?)?.invoke()
        } else {
            viewModel.requestErrorEvent.j(error)
        }
    }
}
