/*
 * Receives the outcome of a GetAuthActivityCommand and reports it to the holder's view model.
 * Success posts the command's data, failure posts the TaborError, and both paths clear the loading
 * flag.
 */
package ru.dalmenix.search2.repositories

import authactivity.AuthActivityHolder
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetAuthActivityCommand

class AuthActivityCallback(
    val holder: AuthActivityHolder,
    val command: GetAuthActivityCommand
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        holder.viewModel.errorLiveData.postValue(error)
        holder.viewModel.loadingLiveData.postValue(false)
    }

    override fun onSuccess() {
        val data = command.data
        holder.viewModel.dataLiveData.postValue(data)
        holder.viewModel.loadingLiveData.postValue(false)
    }
}
