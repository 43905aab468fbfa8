/*
 * Builds the profile settings screen state from the current user's profile and subscription data.
 * A private MutableStateFlow holds the UiState. While the public `state` has subscribers, a
 * collector runs `applyProfile` on each profile emission and writes flags into that holder.
 * `state` re-emits whatever the holder contains. `refreshProfileState` re-reads only the
 * hide-profile and top flags, reusing the stored VIP flag, so its hide-profile value follows the
 * profile only after `applyProfile` has run once.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

class ProfileSettingsViewModel : ViewModel() {

    /**
     * Every field defaults to false or null, so subscribers see a blank state until the first
     * profile is applied.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val vipSettings: Boolean = false,
        val meldaRo: Boolean = false,
        val hideProfileSettings: Boolean = false,
        val fenbefenSettings: Boolean = false,
        val topSettings: Boolean = false,

        val mayChangeBirthDate: Boolean = false,
        val mayChangeGender: Boolean = false,

        val changeEmailState: EmailChangeState? = null,

        val error: Throwable? = null
    )

    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)


    enum class EmailChangeState {
        Change,
        Confirm
    }

    /**
     * All writes go here; it is never reset, so values from an earlier subscription remain when a
     * new subscriber arrives.
     */
    private val uiState = MutableStateFlow(UiState())

    val state = flow {
        // Loading is cleared at the first profile emission, not after `applyProfile` finishes, so
        // the flags may still hold defaults when loading ends.
        uiState.update { it.copy(isLoading = true) }
        // Runs in viewModelScope rather than in this flow block, so it keeps collecting after
        // emitAll below suspends; it ends when this flow's subscribers leave.
        val job = viewModelScope.launch {
            val profileId = profilesRepository.getCurrentUserId()
            // `collectLatest` cancels a running `applyProfile` when a newer profile arrives, so
            // only the latest profile finishes writing all its values.
            profilesRepository.profileFlow(profileId).collectLatest { profileData ->
                uiState.update { it.copy(isLoading = false) }
                try {
                    applyProfile(profileData)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    uiState.update { it.copy(error = e) }
                }
            }
        }
        // A StateFlow never completes, so `emitAll` only leaves through cancellation, and the
        // `finally` block is the one place the collector is stopped.
        try { emitAll(uiState) } finally { job.cancel() }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        UiState()
    )

    private suspend fun applyProfile(profile: ProfileData) {
        val profileInfo = profile.profileInfo

        uiState.update {
            it.copy(
                mayChangeBirthDate = profileInfo.mayChangeBirthDate,
                mayChangeGender = profileInfo.mayChangeGender
            )
        }

        val userEmail = profilesRepository.getUserEmail()
        // A null or "" email gives Change, and any non-empty email gives Confirm.
        val changeEmailState = if (userEmail.isNullOrEmpty()) {
            EmailChangeState.Change
        } else {
            EmailChangeState.Confirm
        }
        uiState.update {
            it.copy(
                changeEmailState = changeEmailState
            )
        }

        // This is fetched after the two earlier updates, so birth-date, gender and email state are
        // visible before this suspending call returns.
        val subscriptions = cloudsBillingRepository.quasaViaSubscriptionsData()
        val topSettings = subscriptions.top.availableForSettings

        // Invisible and hide-profile settings are shown only for non-VIP users, and fenbefen
        // only for female users.
        uiState.update {
            it.copy(
                vipSettings = profileInfo.vip,
                meldaRo = !profileInfo.vip && profilesRepository.isInvisible(),
                hideProfileSettings = !profileInfo.vip && profilesRepository.getHideProfileState().progress,
                fenbefenSettings = profileInfo.gender == Gender.Female,
                topSettings = topSettings
            )
        }
    }

    fun refreshProfileState() {
        viewModelScope.launch {
            try {
                val subscriptions = cloudsBillingRepository.quasaViaSubscriptionsData()
                val topSettings = subscriptions.top.availableForSettings
                uiState.update {
                    it.copy(
                        hideProfileSettings = !it.vipSettings && profilesRepository.getHideProfileState().progress,
                        topSettings = topSettings
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
