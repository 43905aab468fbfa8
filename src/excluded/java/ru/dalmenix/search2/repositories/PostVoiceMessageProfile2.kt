/*
 * Looks up the profile data for the stored dialog id with one call to the profiles DAO.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.ProfileData

@Suppress("unused")
class PostVoiceMessageProfile2(
    private val repository: ChatRepository2,
    private val dialogId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): ProfileData? {
        // The nullable result goes straight back to the caller, with no fallback on null.
        return repository.profilesDao.queryProfileData(dialogId)
    }
}
