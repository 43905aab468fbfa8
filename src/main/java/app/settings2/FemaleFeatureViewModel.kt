/*
 * Exposes one-shot events that let a screen load and toggle the SympathyUnlim setting, but only
 * for a profile whose gender is female. Clicks go through onActionClick, which re-emits the cached
 * state once loaded, or otherwise checks the profile and fetches the setting. updateEnabled writes
 * a new value instead. Each request posts loading true and later posts its result or error,
 * followed by loading false. The initialized flag is the shared state, and only a successful fetch
 * sets it.
 */
package app.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.SettingsRepository as ServicesRepository

class FemaleFeatureViewModel : ViewModel() {

    private val mAuthRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val mProfilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * Declared after both delegates it reads, since properties initialize in order. Only its
     * current value is read, and nothing here observes it.
     */
    private val profile: LiveData<ProfileData> = mProfilesRepo.observeProfile(mAuthRepo.userId)
    private val mServicesRepo by ServiceDelegate(ServicesRepository::class.java)

    val success = LiveEvent<Void?>()
    val error = LiveEvent<TaborError>()
    val loading = LiveEvent<Boolean>()
    val enabledState = LiveEvent<Boolean>()
    /**
     * Stays false after a failed fetch, so the next click tries again.
     */
    private var initialized: Boolean = false

    private fun requestFemaleCheck() {
        val profileData = profile.value
        // A profile that is not loaded yet counts as not female. This returns without posting
        // anything, and a later click requests again.
        if (profileData?.profileInfo?.gender != Gender.Female) {
            return
        }

        loading.post(true)
        mServicesRepo.getSympathyUnlimSettings(object : ServicesRepository.SympathyUnlimSettingsCallback {
            override fun onError(taborError: TaborError) {
                error.post(taborError)
                loading.post(false)
            }

            override fun onValue(enable: Boolean) {
                initialized = true
                enabledState.post(enable)
                success.clear()
                loading.post(false)
            }
        })
    }

    fun updateEnabled(enable: Boolean) {
        loading.post(true)
        mServicesRepo.setSympathyUnlimEnabled(enable, object : ServicesRepository.SympathyUnlimUpdateCallback {
            override fun onError(taborError: TaborError) {
                error.post(taborError)
                loading.post(false)
            }

            override fun success() {
                // The new value is posted only after the repository confirms it, so on error
                // observers keep the previous state.
                enabledState.post(enable)
                // Qualified so that it names the view model's event rather than the callback's own
                // success method.
                this@FemaleFeatureViewModel.success.post(null)
                loading.post(false)
            }
        })
    }

    fun onActionClick() {
        if (initialized) {
            // Already loaded: re-emit the current state instead of requesting again
            enabledState.post(enabledState.value)
            success.clear()
        } else {
            // Set only once the settings value arrives, so a click after an early return or a
            // failure requests again.
            requestFemaleCheck()
        }
    }
}
