/*
 * Chooses the next restore step from the question request's result. Success with a question moves
 * the view model to the Question state, publishes and stores it. No question, or error 106, runs
 * requestEmail. Any other error goes to restoreByPhoneErrorLive.
 */
package ru.dalmenix.search2.activities.restorepassword

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordQuestionCommand

/**
 * Shows the security question if there is one, otherwise falls back to the e-mail request.
 */
internal class RestoreByPhoneQuestionResponse(
    private val questionCmd: GetRestorePasswordQuestionCommand,
    private val viewModel: RestorePasswordViewModel,
    private val phone: String,
    private val year: Int,
    private val requestEmail: () -> Unit,
) : (TaborError?) -> Unit {
    override fun invoke(e: TaborError?) {
        if (e == null) {
            if (questionCmd.hasQuestion()) {
                // copy keeps every other stateContext field and replaces only state, phone, year
                // and question.
                viewModel.stateContext = viewModel.stateContext.copy(
                    state = RestorePasswordViewModel.State.Question,
                    phone = phone,
                    year = year,
                    question = questionCmd.question
                )
                viewModel.stateContextLiveEvent.value = viewModel.stateContext
                viewModel.requestCodeEvent.call()
                viewModel.storeStateContext()
            } else {
                requestEmail.invoke()
            }
        } else {
            // Error 106 takes the same e-mail fallback as a missing question.
            if (e.hasError(106)) {
                requestEmail.invoke()
            } else {
                viewModel.restoreByPhoneErrorLive.call(e)
            }
        }
    }
}
