/*
 * Holds the calls screen state: flags for a dialog and a menu, the page index, whether calls are
 * available, and the signed-in user's profile. Availability is loaded once in init. profile
 * follows the current user id and switches to the new profile stream whenever the id changes.
 */
package app.calls

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CallsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

@OptIn(ExperimentalCoroutinesApi::class)
class CallsViewModel : ViewModel() {
    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val callsRepository: CallsRepository by ServiceDelegate(CallsRepository::class.java)

    val dialogVisibleState = f3.y0_2.g(false)
    val menuVisibleState = f3.y0_2.g(false)
    val pageIndexState = f3.y0_2.g(0)
    val callsAvailable = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // Any failure is logged and treated as unavailable
            val available = try {
                callsRepository.loadCallsInfo(null).available
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
            callsAvailable.value = available
        }
    }

    /**
     * flatMapLatest cancels the previous observeProfile when a new id arrives. Eagerly starts
     * collecting at once, and the value stays null until the first profile is emitted.
     */
    val profile = authorizationRepository.userIdFlow
        .flatMapLatest { profilesRepository.observeProfile(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun getPageIndex(): Int {
        return pageIndexState.value
    }
}
