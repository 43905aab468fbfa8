/*
 * Loads the hide-profile state from ProfilesRepository when created and lets the UI flip it. The
 * initial load and toggle both run in viewModelScope, hold loadingState true around their
 * repository calls, store fetched HideProfileStateData in serviceState and show failures through
 * showDialogError.
 */
package ru.dalmenix.search2.activities.settings

import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.data.HideProfileStateData
import ru.dalmenix.search2.repositories.ProfilesRepository

class HideProfileSettingsViewModel(application: Application) : UiModel(application) {
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    val loadingState: MutableState<Boolean> = mutableStateOf<Boolean>(false)
    /**
     * Null until a fetch succeeds; toggle does nothing while it stays null.
     */
    val serviceState: MutableState<HideProfileStateData?> = mutableStateOf<HideProfileStateData?>(null)

    init {
        viewModelScope.launch {
            try {
                loadingState.value = true
                serviceState.value = profilesRepository.getHideProfileState()
            } catch (exception: Exception) {
                exception.printStackTrace()
                // Falls back through localizedMessage, message and toString so the dialog always
                // gets text.
                showDialogError(exception.localizedMessage ?: exception.message ?: exception.toString())
            } finally {
                loadingState.value = false
            }
        }
    }

    fun toggle() {
        viewModelScope.launch {
            val data = serviceState.value ?: return@launch
            // Sends the inverse of the loaded progress flag, so true becomes false.
            val nextState = !data.progress
            try {
                loadingState.value = true
                profilesRepository.setProfileHidden(nextState)
                // Re-reads after writing, so serviceState shows what the repository reports rather
                // than nextState.
                serviceState.value = profilesRepository.getHideProfileState()
            } catch (e: Exception) {
                e.printStackTrace()
                showDialogError(e.localizedMessage ?: e.message ?: e.toString())
            } finally {
                loadingState.value = false
            }
        }
    }
}
