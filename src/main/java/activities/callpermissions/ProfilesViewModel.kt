/*
 * Exposes the signed-in user's profile as a StateFlow and sets authState from a one-time
 * call-availability request made at construction. The profile flow follows
 * AuthorizationRepository's user id and switches to that user's profile stream on each change.
 * busy, ready and count are Compose state that this class declares but never assigns.
 */
package activities.callpermissions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.messages.CallRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData

@OptIn(ExperimentalCoroutinesApi::class)
class ProfilesViewModel : ViewModel() {
    private val authorizationRepository by ServiceDelegate<AuthorizationRepository>()
    private val profilesRepository by ServiceDelegate<ProfilesRepository>()
    private val callsRepository by ServiceDelegate<CallRepository>()

    var busy by mutableStateOf(false)
    var ready by mutableStateOf(false)

    var count by mutableStateOf(0)

    var authState = MutableStateFlow(false)
        private set

    init {
        viewModelScope.launch {
            // Any Throwable from the request is printed and turned into null, so construction
            // never fails because of this call.
            val availability = try {
                callsRepository.getCallAvailability(null)
            } catch (exception: Throwable) {
                exception.printStackTrace()
                null
            }
            // Both a failed request and a null requireVip leave authState false.
            authState.value = availability?.requireVip ?: false
        }
    }

    val profiles: StateFlow<ProfileData?> = authorizationRepository.userIdFlow
        .transformLatest {
            emitAll(
                profilesRepository.profileFlow(it)
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
}
