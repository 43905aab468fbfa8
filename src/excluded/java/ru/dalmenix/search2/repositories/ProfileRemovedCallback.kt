/*
 * After the server call succeeds, clears the removed flag on the locally stored profile, saves the
 * profile, and then fires the view model's deleted-profile and finish events. A failure does
 * nothing.
 */
package ru.dalmenix.search2.repositories

import app.settings.SettingsViewModelHolder
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class ProfileRemovedCallback(
    val repository: RegistrationRepository,
    val profileId: Long,
    val continuationHolder: SettingsViewModelHolder
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) = Unit

    override fun onSuccess() {
        repository.profileDao.run {
            // loadProfile must return a profile for profileId. If it returns null, a
            // NullPointerException is thrown here and no events are posted.
            loadProfile(profileId)!!.run {
                profileInfo.removedLong = false
                saveProfile(this)
            }
        }

        with (continuationHolder.viewModel) {
            deletedProfileIdEvent.postValue(null)
            finishEvent.postValue(null)
        }
    }
}
