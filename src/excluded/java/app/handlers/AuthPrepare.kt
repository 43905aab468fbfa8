/*
 * Follows the current user id, observing that user's profile gender, and saves each emitted gender
 * into settings.
 */
package app.handlers

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

suspend fun PrepareWhenAuthHandler.prepareWhenAuth() {
    authRepository.userIdFlow.flatMapLatest { userId ->
        profilesRepository.observeProfile(userId).map { it.profileInfo.gender }
    }.collect { gender ->
        settingsDao.gender = gender!!
        settingsDao.save()
    }
}
