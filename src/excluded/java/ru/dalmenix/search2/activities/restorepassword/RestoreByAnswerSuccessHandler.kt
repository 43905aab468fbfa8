/*
 * Handles the answer route's restore result. Success moves to the Code step with codeRequested
 * true and the answer saved. An error with code 103 clears the saved email, persists that, then
 * runs the requestCode callback if one is set. Other errors go to restoreByAnswerErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import org.joda.time.DateTime
import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel.State
import ru.dalmenix.search2.client.api.TaborError

internal class RestoreByAnswerSuccessHandler(
    private val viewModel: RestorePasswordViewModel,
    private val answer: String,
    private val requestCode: Ref.ObjectRef<(() -> Unit)?>
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // Unlike the phone-request handlers, codeRequested is true here and no call details
            // are copied, so the earlier values of those fields stay.
            viewModel.stateContext = viewModel.stateContext
                .copy(
                    state = State.Code,
                    codeRequested = true,
                    timeMillis = DateTime.now().millis,
                    answer = answer
                )
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.requestCodeEvent.call()
            viewModel.storeStateContext()
        } else if (error.hasError(103)) {
            // The email is cleared and stored before the callback runs, so the callback sees state
            // without it.
            viewModel.stateContext = viewModel.stateContext
                .copy(email = null)
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.storeStateContext()
            // The ?. skips a null callback instead of throwing, unlike the !! in
            // RestoreByAnswerEmailRequestHandler.
            requestCode.element?.invoke()
        } else {
            viewModel.restoreByAnswerErrorLive.call(error)
        }
    }
}
