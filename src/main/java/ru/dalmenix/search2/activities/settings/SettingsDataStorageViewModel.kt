/*
 * Exposes the profile-data deletion setting as Compose state: creation reads the saved value from
 * the profile repository, and each toggle flips the switch, writes the new value, then flips it
 * back and shows an error dialog if the write throws.
 */
package ru.dalmenix.search2.activities.settings

import android.app.Application

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.repositories.ProfilesRepository

@Suppress("UNUSED")
class SettingsDataStorageViewModel(application: Application) : UiModel(application) {

    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    val isLoading = mutableStateOf(false)
    val isDataStorageChecked = mutableStateOf(false)

    init {
        viewModelScope.launch {
            isDataStorageChecked.value = profilesRepository.isDeleteEnabled()
        }
    }

    fun dataStorageSwitch() {
        viewModelScope.launch {
            // Flipped before the write so the switch responds at once, and the catch block undoes
            // it on failure.
            isDataStorageChecked.value = !isDataStorageChecked.value
            try {
                isLoading.value = true
                profilesRepository.updateDeleteSettings(isDataStorageChecked.value)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // Revert the optimistic toggle
                isDataStorageChecked.value = !isDataStorageChecked.value
                showDialogError(
                    exception.localizedMessage ?: exception.message ?: exception.toString()
                )
            } finally {
                // Runs after success or failure alike, so the loading flag is always cleared once
                // the write finishes.
                isLoading.value = false
            }
        }
    }

}
