/*
 * Finishes replacing an existing status. On success the new text is written into the cached
 * profile and saved. Cached comments are left as they are. Errors go straight to the caller.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData

/**
 * Коллбэк для метода [StatusCommentsRepository.postStatus].
 */
class PutStatusCallback(
    private val currentProfile: ProfileData,
    private val statusText: String,
    private val cachedRepo: StatusCommentsRepository,
    private val callback: StatusCommentsRepository.StatusCallback,
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        callback.onFailure(error)
    }

    override fun onSuccess() {
        currentProfile.run {
            profileInfo.status = statusText
            cachedRepo.profilesDao.saveProfile(this)
        }
        // The caller is notified only after the profile has been saved.
        callback.onSuccess()
    }
}
