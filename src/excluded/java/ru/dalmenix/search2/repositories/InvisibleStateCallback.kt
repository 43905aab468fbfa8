/*
 * Delivers a GetInvisibleStateCommand result to an InvisibleStateViewModel. Success posts the
 * invisibility flag and end date, failure posts the error, and both paths clear loading.
 */
package ru.dalmenix.search2.repositories

import invisibility.InvisibleStateHolder
import invisibility.InvisibleStateViewModel
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.services.GetInvisibleStateCommand

class InvisibleStateCallback(
    val holder: InvisibleStateHolder,
    val command: GetInvisibleStateCommand
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        // The cast throws ClassCastException if the holder's view model is of any other type.
        with (holder.viewModel as InvisibleStateViewModel) {
            errorLiveData.postValue(error)
            loadingLiveData.postValue(false)
        }
    }

    override fun onSuccess() {
        val invisible = command.isInvisible
        val endDate = command.endDate

        with (holder.viewModel as InvisibleStateViewModel) {
            invisibleLiveData.postValue(invisible)
            endDateLiveData.postValue(endDate)
            loadingLiveData.postValue(false)
        }
    }
}
