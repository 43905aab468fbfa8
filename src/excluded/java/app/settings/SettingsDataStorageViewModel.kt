/*
 * Holds the compose state of the data storage setting, made of the loaded flag and a loading flag.
 * At creation it registers a connectivity listener and loads the flag from the profiles
 * repository, and the listener is removed when the view model is cleared.
 */
package app.settings

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.links.LazyService
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.ProfilesRepository

class SettingsDataStorageViewModel(application: Application) : BaseViewModel(application) {
    internal val profilesRepository: ProfilesRepository by LazyService(ProfilesRepository::class.java)
    internal val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Starts false until the repository answers, and stays false if loading fails.
     */
    internal val dataStorageEnabled: MutableState<Boolean> = mutableStateOf(false)
    private val connectivityListener = ConnectivityListener(this)

    init {
        connectivityService.registerListener(connectivityListener)
        viewModelScope.launch {
            ConnectivityStateCoroutine(this@SettingsDataStorageViewModel).run()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init, so the listener does not outlive this view model.
        connectivityService.unregisterListener(connectivityListener)
    }

    // Reloads the data storage flag from the repository; any failure counts as disabled.
    class ConnectivityStateCoroutine(val outer: SettingsDataStorageViewModel) {
        suspend fun run() {
            outer.dataStorageEnabled.value = try {
                outer.profilesRepository.isDataStorageEnabled()
            } catch (e: Throwable) {
                false
            }
        }
    }
}
