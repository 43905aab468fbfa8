/*
 * Holds the state of a gender change screen: on creation it loads the current user's cached
 * profile and preselects that profile's gender, then tracks the chosen index and a confirmation
 * flag. Each change runs updateState, which enables accepting only when the flag is set and the
 * chosen gender differs from the stored one. submit sends the chosen gender to the repository and
 * reports loading, success or failure through the state flow.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

class GenderChoiceViewModel : ViewModel() {

    // region Dependencies
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    // endregion

    // region State
    private var profile: ProfileData? = null

    val state: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    data class UiState(
        val genderList: List<Gender> = listOf(Gender.Male, Gender.Female),
        val acceptEnabled: Boolean = false,
        val genderIndex: Int = 0,
        val isAccept: Boolean = false,
        val error: Throwable? = null,
        val isLoading: Boolean = false,
        val successful: Boolean = false,
        val genderError: Boolean = false,
    )
    // endregion

    // region Lifecycle
    init {
        viewModelScope.launch {
            profile = profilesRepository.loadCachedProfile(profileId = profilesRepository.getCurrentUserId())

            // Preselects the stored gender, so a Female profile gives index 1. updateState then
            // finds no difference, sets genderError and turns acceptEnabled back off.
            state.value = state.value.copy(
                acceptEnabled = true,
                genderIndex = state.value.genderList.indexOf(profile!!.profileInfo.gender)
            )

            updateState()
        }
    }
    // endregion

    // region Public API
    fun submit() {
        viewModelScope.launch {
            try {
                state.value = state.value.copy(isLoading = true)
                profilesRepository.setGender(state.value.genderList[state.value.genderIndex])
                state.value = state.value.copy(successful = true)
            } catch (e: Throwable) {
                // The error stays in the state until clearError is called.
                state.value = state.value.copy(error = e)
            } finally {
                // Runs after both success and failure, so the loading flag is cleared either way.
                state.value = state.value.copy(isLoading = false)
            }
        }
    }

    fun setAccepted(accepted: Boolean) {
        state.value = state.value.copy(isAccept = accepted)
        updateState()
    }

    fun clearError() {
        state.value = state.value.copy(error = null)
    }

    fun selectGender(genderIndex: Int) {
        state.value = state.value.copy(
            genderIndex = genderIndex,
            genderError = state.value.genderList[genderIndex] == profile?.profileInfo?.gender,
        )

        updateState()
    }
    // endregion

    // region Internal
    private fun updateState() {
        // While the profile is still loading it is null, so any chosen gender counts as different.
        val isDifferentGender = profile?.profileInfo?.gender != state.value.genderList[state.value.genderIndex]

        state.value = state.value.copy(
            acceptEnabled = state.value.isAccept && isDifferentGender,
            genderError = !isDifferentGender,
        )
    }
    // endregion
}
