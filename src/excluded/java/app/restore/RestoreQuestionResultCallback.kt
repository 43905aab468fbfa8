/*
 * Handles the reply to the security question request. On success with a question, it records
 * phone, year and question, moves the state to Step.Question, publishes it, fires
 * questionShownEvent and notifies a change. On success without a question, or on error 106, it
 * runs onNoQuestion instead, and other errors go to questionErrorEvent.
 */
package app.restore

import kotlin.Unit
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.restore.GetRestorePasswordQuestionCommand

class RestoreQuestionResultCallback(private val questionCommand: GetRestorePasswordQuestionCommand, private val viewModel: RestorePasswordViewModel, private val phone: String, private val year: Int, private val onNoQuestion: RestorePasswordEmailRequestAction) : Function1<TaborError?, Unit> {
    override fun invoke(taborError: TaborError?) {
        if (taborError == null) {
            if (questionCommand!!.hasQuestion()) {
                val newState = viewModel.stateContext.copy(step = RestorePasswordViewModel.Step.Question, phone = phone, year = year, question = questionCommand.question)
                viewModel.stateContext = newState
                viewModel.stateData.l(newState)
                // The event fires after stateData gets the new state and before onStateChanged
                // runs.
                viewModel.questionShownEvent.j(null)
                viewModel.onStateChanged()
            } else {
                onNoQuestion.invoke()
            }
        } else {
            // Error 106 is handled like a missing question
            if (taborError!!.hasError(106)) {
                onNoQuestion.invoke()
            } else {
                viewModel.questionErrorEvent.j(taborError!!)
            }
        }
    }
}
