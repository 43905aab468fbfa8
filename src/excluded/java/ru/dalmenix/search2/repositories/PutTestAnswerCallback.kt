/*
 * Handles the reply to saving a test answer. Both outcomes post false to the repository's loading
 * flag. A failure also puts the error on the view model and clears its loading event. Success
 * marks the view model as answered.
 */
package ru.dalmenix.search2.repositories

import app.test.TestViewModel
import app.test.TestViewModelHolder
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PutTestAnswerCommand

class PutTestAnswerCallback(
    private val repository: TestRepository,
    private val holder: TestViewModelHolder,
    private val command: PutTestAnswerCommand,
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        // holder.viewModel must be a TestViewModel, otherwise this cast throws ClassCastException.
        with(holder.viewModel as TestViewModel) {
            errorEvent.value = error
            loadingEvent.value = false
        }
        repository.loading.postValue(false)
    }

    override fun onSuccess() {
        repository.loading.postValue(false)
        command.answered
        (holder.viewModel as TestViewModel).setAnswered(true)
    }
}
