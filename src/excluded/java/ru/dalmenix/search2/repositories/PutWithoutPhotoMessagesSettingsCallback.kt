/*
 * Ends a save of the without-photo messages setting. Both outcomes reset the view model's isSaving
 * flag and its loading state, and a failure also posts the error.
 */
package ru.dalmenix.search2.repositories

import holders.ViewModelHolder
import messagesettings.PutWithoutPhotoMessagesViewModel
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PutWithoutPhotoMessagesSettingsCommand

class PutWithoutPhotoMessagesSettingsCallback(
    val holder: ViewModelHolder,
    val command: PutWithoutPhotoMessagesSettingsCommand
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        with (holder.viewModel as PutWithoutPhotoMessagesViewModel) {
            errorLiveData.postValue(error)
            // isSaving changes at once, while the LiveData updates are posted and applied later on
            // the main thread.
            isSaving = false
            loadingLiveData.postValue(false)
        }
    }

    override fun onSuccess() {
        val updated = command.updated

        with (holder.viewModel as PutWithoutPhotoMessagesViewModel) {
            isSaving = false
            loadingLiveData.postValue(false)
        }
    }
}
