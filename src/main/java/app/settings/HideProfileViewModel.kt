/*
 * Holds the hide-profile screen state as Compose-observable values and keeps it in step with the
 * profiles repository. Creating the view model starts a load of the current state.
 * toggleHideProfile writes the inverted flag and then reloads, so the UI only shows what the
 * repository returns. Both paths raise isLoading while they run and turn failures into a user
 * message.
 */
package app.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.HideProfileStateData

class HideProfileViewModel(application: Application) : BaseViewModel(application) {
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    val profileState = mutableStateOf<HideProfileStateData?>(null)
    val isLoading = mutableStateOf(false)

    init {
        viewModelScope.launch {
            isLoading.value = true
            try {
                profileState.value = profilesRepository.getHideProfileState()
            } catch (ex: Exception) {
                ex.printStackTrace()
                showMessage(ex.localizedMessage ?: ex.message ?: ex.toString())
            } finally {
                isLoading.value = false
            }
        }
    }

    fun toggleHideProfile() {
        viewModelScope.launch {
            // Without loaded state there is no flag to invert, so the toggle does nothing.
            val profileState = profileState.value ?: return@launch
            val isProgress = profileState.progress
            try {
                isLoading.value = true
                profilesRepository.setProfileHidden(!isProgress)
                // The qualifier is needed because the local val above shadows the property.
                this@HideProfileViewModel.profileState.value = profilesRepository.getHideProfileState()
            } catch (ex: Exception) {
                ex.printStackTrace()
                showMessage(ex.localizedMessage ?: ex.message ?: ex.toString())
            } finally {
                isLoading.value = false
            }
        }
    }
}
