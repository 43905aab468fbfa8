/*
 * Finishes creating a new status. On success it stores the text in the cached profile and wipes
 * that profile's cached comments. It then reloads page 0 and notifies the caller. Failures are
 * passed straight to the caller.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData

/**
 * Коллбэк для метода [StatusCommentsRepository.postStatus].
 */
class PostStatusCallback(
    private val currentProfile: ProfileData,
    private val statusText: String,
    private val cachedRepo: StatusCommentsRepository,
    private val parentTarget: Long,
    private val callback: StatusCommentsRepository.StatusCallback,
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        callback.onFailure(error)
    }

    override fun onSuccess() {
        currentProfile.profileInfo.status = statusText
        cachedRepo.profilesDao.saveProfile(currentProfile)
        // The database rows, the in-memory list and any existing live list are emptied first, so
        // the forced fetch of page 0 starts from nothing; force = true skips the throttle.
        cachedRepo.statusCommentsDao.deleteByParentProfileId(parentTarget)
        cachedRepo.commentsByProfile.remove(parentTarget)
        cachedRepo.liveCommentsByProfile[parentTarget]?.value = mutableListOf()
        cachedRepo.fetchStatusComments(0, parentTarget, true)
        callback.onSuccess()
    }
}
