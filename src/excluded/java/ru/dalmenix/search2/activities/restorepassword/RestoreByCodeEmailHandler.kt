/*
 * Handles the result of submitting a code on the email route. Success stores the code and moves
 * the saved state to New, then publishes and persists it. Errors go to restoreByCodeErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel.State
import ru.dalmenix.search2.client.api.TaborError

internal class RestoreByCodeEmailHandler(
    private val viewModel: RestorePasswordViewModel,
    private val code: String
) :
    Function1<TaborError?, Unit> {
    override fun invoke(error: TaborError?) {
        if (error == null) {
            // Only state and code change; copy keeps every other field of stateContext.
            viewModel.stateContext = viewModel.stateContext.copy(
                state = State.New, code = code
            )
            viewModel.stateContextLiveEvent.value = viewModel.stateContext
            viewModel.storeStateContext()
        } else {
            viewModel.restoreByCodeErrorLive.call(error)
        }
    }
}
