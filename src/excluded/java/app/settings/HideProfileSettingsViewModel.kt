/*
 * Loads the hide-profile data once, when the view model is created, and exposes it with a loading
 * flag as Compose state. The load runs in the view model's scope. A failure is printed and passed
 * to showError, and the loading flag is cleared either way.
 */
package app.settings

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.links.LazyService
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.HideProfileStateData
import ru.dalmenix.search2.repositories.ProfilesRepository

class HideProfileSettingsViewModel(application: Application): BaseViewModel(application) {
    private val profilesRepository by LazyService(ProfilesRepository::class.java)

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    val profileData: MutableState<HideProfileStateData?> = mutableStateOf(null)

    init {
        viewModelScope.launch {
            try {
                isLoading.value = true
                profileData.value = profilesRepository.getHideProfileData()
            } catch (exception: Exception) {
                exception.printStackTrace()
                // Falls back from the localized message to the plain message and then to toString,
                // so showError always receives a non-null string.
                val message = exception.localizedMessage ?: exception.message ?: exception.toString()
                showError(message)
            } finally {
                isLoading.value = false
            }
        }
    }

}
