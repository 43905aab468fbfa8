/*
 * Keeps the gender-settings screen state in one StateFlow of UiState, replacing it with copies
 * instead of mutating it. On creation, it loads the current user's profile and selects that
 * profile's gender in the list. It then recomputes whether accepting is allowed. The acceptGender
 * extension reads genderList and genderIndex from this same state.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.LazyService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ProfilesRepository

class SettingsGenderViewModel : ViewModel() {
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

    internal val profilesRepository by LazyService(ProfilesRepository::class.java)

    private var profileData: ProfileData? = null

    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    init {
        viewModelScope.launch {
            profileData = profilesRepository.getProfile(profilesRepository.userIdHolder.currentUserId())
            uiState.value = uiState.value.copy(
                acceptEnabled = true,
                genderIndex = uiState.value.genderList.indexOf(profileData!!.profileInfo.gender)
            )
            // Recomputes acceptEnabled, which overwrites the true value that was just set above.
            updateAcceptEnabled()
        }
    }

    /**
     * Accept is enabled only when isAccept is set and the selected gender differs from the loaded
     * profile's gender. genderError is set when the selection equals it. For example, with a
     * Female profile and index 1 selected, genderError is true and acceptEnabled is false.
     */
    fun updateAcceptEnabled() {
        val state = uiState.value
        val enabled = if (!state.isAccept) {
            false
        } else {
            state.genderList[state.genderIndex] != profileData?.profileInfo?.gender
        }
        uiState.value = state.copy(
            acceptEnabled = enabled,
            genderError = state.genderList[state.genderIndex] == profileData?.profileInfo?.gender
        )
    }
}
