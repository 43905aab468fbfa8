/*
 * Handles the phone route's restore result. Success moves to the Code step with codeRequested
 * true, saving phone and year. An error with code 103 drops the saved email, persists that and
 * runs the optional requestCode callback. Other errors go to restoreByPhoneErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import org.joda.time.DateTime
import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel.State
import ru.dalmenix.search2.client.api.TaborError

internal class RestoreByPhoneSuccessHandler(
    private val viewModel: RestorePasswordViewModel,
    private val phone: String,
    private val year: Int,
    private val requestCode: Ref.ObjectRef<(() -> Unit)?>
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // No call details are copied here, unlike RestoreByPhoneRequestHandler, so quasaRex
            // and the receive-call fields keep their earlier values.
            viewModel.stateContext = viewModel.stateContext
                .copy(
                    state = State.Code,
                    codeRequested = true,
                    timeMillis = DateTime.now().millis,
                    phone = phone,
                    year = year
                )
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.requestCodeEvent.call()
            viewModel.storeStateContext()
        } else if (error.hasError(103)) {
            // The email is cleared, published and stored before the callback runs.
            viewModel.stateContext = viewModel.stateContext.copy(email = null)
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.storeStateContext()
            // The ?. skips a null callback instead of throwing.
            requestCode.element?.invoke()
        } else {
            viewModel.restoreByPhoneErrorLive.call(error)
        }
    }
}
