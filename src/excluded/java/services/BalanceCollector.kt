/*
 * Streams the signed-in user's profile and copies its balance into a shared state holder. It
 * writes only when the incoming value differs from the one the holder already has.
 */
package services

import app.runtime.f2_2
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

class BalanceCollector(
    private val balanceState: f2_2<Int>
) {
    /**
     * Suspends for as long as the profile flow keeps emitting. The user id is read once, when
     * observation starts.
     */
    suspend fun collectBalance() {
        val profilesRepository: ProfilesRepository = ServiceLocator.getService(ProfilesRepository::class.java)
        val authRepository: AuthorizationRepository = ServiceLocator.getService(AuthorizationRepository::class.java)
        profilesRepository.observeProfile(authRepository.userId).collect({ profile ->
            val state: f2_2<Int> = balanceState
            val currentBalance: Int? = state.value
            val newBalance = profile.profileInfo.balance
            // A null holder value counts as a change, so the first emission always writes.
            if (currentBalance == null || currentBalance != newBalance) {
                balanceState.value = profile.profileInfo.balance
            }
        })
    }
}
