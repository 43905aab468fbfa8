/*
 * Follows authorization state and, while a user is signed in, posts summaries of that user's
 * profile to the metrics repository. On sign-out it clears the metrics profile id and emits
 * nothing.
 */
package app.handlers

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

suspend fun PrepareWhenAuthHandler.syncProfile() {
    authRepository.authorizedFlow.flatMapLatest { hasUser ->
        if (!hasUser) {
            metricaRepository.setUserProfileId(null)
            return@flatMapLatest emptyFlow<PrepareWhenAuthHandler.Summary>()
        }
        val userId = authRepository.currentUserId()
        metricaRepository.setUserProfileId(userId)
        // Keeps only profiles with the current user id, maps them to summaries and drops any
        // summary equal to the one before it.
        ProfileInfoFlow(ProfileFlow(profilesRepository.observeProfile(userId), userId), userId).distinctUntilChanged()
    }.collectLatest {
        postUserProfile(it)
    }
}

private suspend fun PrepareWhenAuthHandler.postUserProfile(summary: PrepareWhenAuthHandler.Summary) {
    val hasAvatar = try {
        profilesRepository.fetchAvatar().isNotBlank()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    metricaRepository.postUserProfile(summary.id, summary.gender, summary.age, hasAvatar)
}
