/*
 * Reads the profile data for the stored dialog id in one call to the profiles DAO.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.ProfileData

@Suppress("unused")
class PostVoiceMessageProfile1(
    private val repository: ChatRepository2,
    private val dialogId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): ProfileData? {
        // The DAO's result is returned as is, and null means no profile came back.
        return repository.profilesDao.queryProfileData(dialogId)
    }
}
