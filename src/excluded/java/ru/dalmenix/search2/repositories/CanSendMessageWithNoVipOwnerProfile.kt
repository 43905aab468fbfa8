/*
 * Looks up the profile for the id from the authorization repository's getCurId in the profiles
 * DAO; the result is nullable, so callers must handle a missing profile.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.ProfileData

private suspend fun CoroutineScope.ownerProfile(
    repository: ChatRepository2,
): ProfileData? {
    return repository.profilesDao.queryProfileData(repository.authorizationRepository.getCurId())
}
