/*
 * Handles the reply to a PostUserPhonesCommand for the location step of the phone settings.
 * Success stores the returned country code, posts a result built from the entered state and the
 * command's phone format data, and then clears loading. Failure posts the error instead.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.activities.settings.phone.location.LocationState
import ru.dalmenix.search2.activities.settings.phone.location.LocationViewModel
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostUserPhonesCommand

class PostUserPhonesCallback(
    val repository: ChangePhoneRepository,
    val command: PostUserPhonesCommand,
    val locationState: LocationState
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        locationState.viewModel.errorLiveData.postValue(error)
        locationState.viewModel.loadingLiveData.postValue(false)
    }

    override fun onSuccess() {
        repository.changePhoneDao.saveCode(command.phoneFormatData.countryCode)
        // The number, code and method come from locationState; only the format data comes from the
        // command.
        locationState.viewModel.resultLiveData.postValue(
            LocationViewModel.Result(
                locationState.number,
                locationState.code,
                locationState.method,
                command.phoneFormatData
            )
        )
        locationState.viewModel.loadingLiveData.postValue(false)
    }
}
