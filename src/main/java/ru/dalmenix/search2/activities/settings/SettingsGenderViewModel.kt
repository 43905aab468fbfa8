/*
 * Drives a screen for changing the current user's gender through one immutable UiState held in a
 * state flow. Creation loads the profile, selects its gender in the list and validates. Each
 * selection or confirmation change rewrites the state and validates again, so acceptance is
 * allowed only when the box is ticked and the chosen gender differs from the profile's. accept()
 * writes the chosen gender and reports success or the error through the state, and errorShown()
 * clears that error.
 */
package ru.dalmenix.search2.activities.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ProfilesRepository

class SettingsGenderViewModel : ViewModel() {

    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    private var profile: ProfileData? = null

    val uiState = MutableStateFlow(UiState())

    init {
        viewModelScope.launch {
            profile = profilesRepository.loadProfile(profilesRepository.getCurrentUserId())
            uiState.value = uiState.value.copy(
                acceptEnabled = true,
                genderIndex = uiState.value.genderList.indexOf(profile!!.profileInfo.gender)
            )
            validate()
        }
    }

    fun genderChanged(genderIndex: Int) {
        val state = uiState.value

        val gender = state.genderList[genderIndex]
        // The genderError set here is replaced by validate() just below, which makes the same
        // comparison.
        val isError = gender == profile?.profileInfo?.gender
        uiState.value = state.copy(genderIndex = genderIndex, genderError = isError)

        validate()
    }

    fun acceptChanged(accepted: Boolean) {
        uiState.value = uiState.value.copy(isAccept = accepted)
        validate()
    }

    private fun validate() {
        val state = uiState.value
        // Example: with a Female profile, index 1 selects Female, so genderIsValid is false,
        // acceptEnabled is false and genderError is true.
        val genderIsValid = state.genderList[state.genderIndex] != profile?.profileInfo?.gender
        val acceptValid = state.isAccept && genderIsValid
        uiState.value = state.copy(acceptEnabled = acceptValid, genderError = !genderIsValid)
    }

    fun accept() {
        viewModelScope.launch {
            try {
                uiState.value = uiState.value.copy(isLoading = true)
                val newGender = uiState.value.genderList[uiState.value.genderIndex]
                profilesRepository.setGender(newGender)
                uiState.value = uiState.value.copy(successful = true)
            } catch (e: Throwable) {
                uiState.value = uiState.value.copy(error = e)
            } finally {
                // Runs whether setGender succeeded or threw, so isLoading is always reset.
                uiState.value = uiState.value.copy(isLoading = false)
            }
        }
    }

    fun errorShown() {
        uiState.value = uiState.value.copy(error = null)
    }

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
}
