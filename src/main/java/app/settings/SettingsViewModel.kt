/*
 * Exposes a profile-visibility flag from the profiles repository and lets the UI flip and save it.
 * Both flags are Compose state, so composables that read them recompose when they change. Toggling
 * flips the flag at once and sets processing while it saves. On failure it flips the flag back and
 * shows the error.
 */
package app.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.launch

class SettingsViewModel(
    application: Application
) : BaseViewModel(application) {
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    val processingState = mutableStateOf(false)

    val visibilityState = mutableStateOf(false)

    /**
     * The load is asynchronous, so visibilityState stays false until the repository call returns.
     */
    init {
        viewModelScope.launch {
            profilesRepository.isDeleteEnabled().also { visibilityState.value = it }
        }
    }

    fun toggleProfileVisibility() {
        viewModelScope.launch {
            // Flipped before saving, so the UI changes at once and the new value is the one saved.
            visibilityState.value = !visibilityState.value

            try {
                processingState.value = true

                profilesRepository.updateDeleteSettings(visibilityState.value)
            } catch (e: Exception) {
                e.printStackTrace()

                // Revert the toggle when the update fails
                visibilityState.value = !visibilityState.value

                showMessage(e
                        .localizedMessage
                        ?: e.message
                        ?: e.toString())
            } finally {
                processingState.value = false
            }
        }
    }
}
