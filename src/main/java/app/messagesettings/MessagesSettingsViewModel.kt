/*
 * Loads and updates two message settings through SettingsRepository and publishes the results as
 * LiveData events for the fragment. Each setting has its own in-flight flag. Every request sets
 * that flag and posts true to loadingState, and every callback, whether success or error, clears
 * the flag before posting false. Each loadingState emission recomputes busyState from the emitted
 * value and both flags. The observer attached with observeForever in init is removed in onCleared.
 */
package app.messagesettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.SettingsRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.Gender

class MessagesSettingsViewModel : ViewModel() {
    private val authRepoProvider = ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepoProvider = ServiceDelegate(ProfilesRepository::class.java)
    private val servicesRepoProvider = ServiceDelegate(SettingsRepository::class.java)

    private val authRepo: AuthorizationRepository by authRepoProvider
    private val profilesRepo: ProfilesRepository by profilesRepoProvider
    private val servicesRepo: SettingsRepository by servicesRepoProvider

    private var firstUpdating = false
    private var secondUpdating = false

    /**
     * initFromProfile reads only the current value of this observed profile, so a profile that has
     * not loaded yet gives null.
     */
    private val profileData = profilesRepo.observeProfile(authRepo.userId)

    private val loadingState = LiveEvent<Boolean>()

    val firstIndicator = LiveEvent<Void>()
    val secondIndicator = LiveEvent<Void>()

    val errorEvent = LiveEvent<TaborError>()

    val firstValue = LiveEvent<Boolean>()
    val secondValue = LiveEvent<Boolean>()
    val busyState = MutableLiveData<Boolean>()

    /**
     * The observer is kept in a field so that onCleared can remove this same instance.
     */
    private val loadingObserver = Observer<Boolean> { updateBusy(it) }

    init {
        loadingState.observeForever(loadingObserver)
    }

    private fun requestFirstEnable() {
        firstUpdating = true
        loadingState.post(true)
        servicesRepo.getManMessagesSettings(object : SettingsRepository.ManMessagesSettingsCallback {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
                firstUpdating = false
                loadingState.post(false)
            }

            override fun onValue(enable: Boolean) {
                firstValue.post(enable)
                firstIndicator.clear()
                firstUpdating = false
                loadingState.post(false)
            }
        })
    }

    private fun requestSecondEnable() {
        secondUpdating = true
        loadingState.post(true)
        servicesRepo.getWithoutPhotoMessagesSettings(object : SettingsRepository.WithoutPhotoSettingsCallback {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
                secondUpdating = false
                loadingState.post(false)
            }

            override fun onValue(enable: Boolean) {
                secondValue.post(enable)
                secondIndicator.clear()
                secondUpdating = false
                loadingState.post(false)
            }
        })
    }

    private fun updateBusy(value: Boolean?) {
        // Example: the first request finishes and posts false while the second is still running,
        // so this gives false || false || true, which is true and keeps the progress shown.
        busyState.value = value == true || firstUpdating || secondUpdating
    }

    fun setFirstEnabled(enable: Boolean) {
        firstUpdating = true
        loadingState.post(true)
        servicesRepo.setManMessagesEnabled(enable, object : SettingsRepository.ManMessagesUpdateCallback {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
                firstUpdating = false
                loadingState.post(false)
            }

            // The updated flag is not published to firstValue, so the switch stays where the user
            // put it.
            override fun onUpdated(updated: Boolean) {
                firstUpdating = false
                loadingState.post(false)
            }
        })
    }

    fun setSecondEnabled(enable: Boolean) {
        secondUpdating = true
        loadingState.post(true)
        servicesRepo.setWithoutPhotoMessagesEnabled(enable, object : SettingsRepository.WithoutPhotoUpdateCallback {
            override fun onError(error: TaborError) {
                errorEvent.post(error)
                secondUpdating = false
                loadingState.post(false)
            }

            // As with the first setting, success only clears the flag, and secondValue is left
            // unchanged.
            override fun onUpdated(updated: Boolean) {
                secondUpdating = false
                loadingState.post(false)
            }
        })
    }

    /**
     * The fragment checks this to decide whether to revert a toggle instead of starting another
     * update.
     */
    fun getFirstUpdating() = firstUpdating

    fun getSecondUpdating() = secondUpdating

    override fun onCleared() {
        loadingState.removeObserver(loadingObserver)
    }

    // The first setting is only requested for male profiles
    fun initFromProfile() {
        // A null profile, profile info or gender counts as not male, so the first request is
        // skipped.
        if (profileData.value?.profileInfo?.gender == Gender.Male) {
            requestFirstEnable()
        }

        // The second setting is requested for every profile, so both requests can be in flight
        // together.
        requestSecondEnable()
    }
}
