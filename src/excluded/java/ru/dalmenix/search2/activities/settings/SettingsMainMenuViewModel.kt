/*
 * Builds the settings main-menu screen state from the owner's profile, email and subscription
 * billing data, kept in a private mutable flow. The public uiState observes the owner profile only
 * while it has collectors, and each profile emission goes through processProfile, which fills the
 * state in three separate updates. update() refreshes only the hide-profile and top flags, and
 * errorShown() clears an error once the screen has shown it.
 */
package ru.dalmenix.search2.activities.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class SettingsMainMenuViewModel : ViewModel() {
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)

    data class UiState(
        val isLoading: Boolean = false,
        val vipSettings: Boolean = false,
        val meldaRo: Boolean = false,
        val hideProfileSettings: Boolean = false,
        val fenbefenSettings: Boolean = false,
        val topSettings: Boolean = false,
        val mayChangeBirthDate: Boolean = false,
        val mayChangeGender: Boolean = false,
        val changeEmailState: ChangeEmailState? = null,
        val error: Throwable? = null,
    )

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    // Starts observing the owner profile when the state is first collected.
    val uiState: StateFlow<UiState> = flow {
        // Loading is cleared on the first profile emission, before processProfile runs, so it does
        // not wait for the email or billing calls.
        _uiState.update { it.copy(isLoading = true) }
        // The collection is launched separately so it runs alongside emitAll below; collectLatest
        // cancels an unfinished processProfile when a newer profile arrives.
        val job = viewModelScope.launch {
            profilesRepository.getProfileFlow(profilesRepository.ownerProfileId).collectLatest { profile ->
                _uiState.update { it.copy(isLoading = false) }
                try {
                    processProfile(profile)
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation by collectLatest or by the job is not recorded
                    // as a screen error.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    _uiState.update { it.copy(error = e) }
                }
            }
        }
        // When WhileSubscribed stops the upstream, the finally block cancels the profile job, and
        // a new subscriber starts it again.
        try { emitAll(_uiState) } finally { job.cancel() }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState())

    enum class ChangeEmailState { Change, Confirm }

    private suspend fun processProfile(profile: ProfileData) {
        _uiState.update {
            it.copy(
                mayChangeBirthDate = profile.profileInfo.mayChangeBirthDate,
                mayChangeGender = profile.profileInfo.mayChangeGender
            )
        }
        val email = profilesRepository.getOwnerEmail()
        val changeEmailState =
            if (email.isNullOrEmpty()) ChangeEmailState.Change else ChangeEmailState.Confirm
        _uiState.update { it.copy(changeEmailState = changeEmailState) }

        val data = cloudsBillingRepository.quasaViaSubscriptionsData()
        val availableForSettings = data.top.availableForSettings
        _uiState.update { state ->
            state.copy(
                vipSettings = profile.profileInfo.vip,
                meldaRo = !profile.profileInfo.vip && profilesRepository.getInvisibleState(),
                hideProfileSettings = !profile.profileInfo.vip && profilesRepository.getHideProfileState().progress,
                fenbefenSettings = profile.profileInfo.gender == Gender.Female,
                topSettings = availableForSettings,
            )
        }
    }

    fun errorShown() {
        _uiState.update { it.copy(error = null) }
    }

    fun update() {
        viewModelScope.launch {
            try {
                val data = cloudsBillingRepository.quasaViaSubscriptionsData()
                val availableForSettings = data.top.availableForSettings
                _uiState.update { state ->
                    state.copy(
                        hideProfileSettings = !state.vipSettings && profilesRepository.getHideProfileState().progress,
                        topSettings = availableForSettings,
                    )
                }
            } catch (e: Exception) {
                // Failures here are only printed; error is not set, so the screen keeps its
                // previous flags.
                e.printStackTrace()
            }
        }
    }
}
