/*
 * Exposes the signed-in user's profile, a VIP-flagged copy of it, and a one-shot load of the
 * user's email as flows scoped to the ViewModel. profile follows the user id from
 * AuthorizationRepository, vipProfile derives from profile, and tokenState is independent of both.
 */
package app.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.RepositoryResult

class ProfileViewModel : ViewModel() {

    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * flatMapLatest drops the previous user's profile flow when the id changes; Lazily starts
     * sharing at the first collector, and replay 1 gives later collectors the latest profile.
     */
    val profile = authorizationRepository.userIdFlow.flatMapLatest { userId ->
        profilesRepository.profileFlow(userId)
    }.shareIn(
        viewModelScope,
        SharingStarted.Lazily,
        1
    )

    // Copy of the current profile with VIP status enabled
    val vipProfile: SharedFlow<ProfileData> = profile.map { data ->
        val result = data.clone()
        result.profileInfo.vip = true
        result
    }.shareIn(
        viewModelScope,
        SharingStarted.Lazily,
        1
    )

    /**
     * Starts as loading, then holds success with the email or failure with the thrown error; the
     * fetch runs once, on the first collector.
     */
    val tokenState =
        flow {
            val email = profilesRepository.getUserEmail()
            emit(RepositoryResult.success(email))
        }.catch {
            emit(RepositoryResult.failure(it))
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            RepositoryResult.loading()
        )
}
