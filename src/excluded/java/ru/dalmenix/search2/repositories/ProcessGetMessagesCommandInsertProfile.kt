/*
 * Saves the profile given at construction through one call to the profiles DAO.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.ProfileData

@Suppress("unused")
class ProcessGetMessagesCommandInsertProfile(
    private val repository: ChatRepository2,
    private val profile: ProfileData
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing is returned, so callers cannot see here whether the insert took effect.
        repository.profilesDao.insertProfileData(profile)
    }
}
