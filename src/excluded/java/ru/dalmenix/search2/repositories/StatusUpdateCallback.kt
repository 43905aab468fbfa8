package ru.dalmenix.search2.repositories

import feedcreate.FeedCreateHolder
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

/**
 * Posts the status held by the holder after a successful update.
 */
class StatusUpdateCallback(
    val holder: FeedCreateHolder,
    val repository: FeedRepository
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        holder.viewModel.errorLiveData.postValue(error)
        // setValue must run on the main thread.
        repository.loadingLiveData.setValue(false)
    }

    override fun onSuccess() {
        holder.viewModel.statusLiveData.postValue(holder.status)
        repository.loadingLiveData.setValue(false)
    }
}
