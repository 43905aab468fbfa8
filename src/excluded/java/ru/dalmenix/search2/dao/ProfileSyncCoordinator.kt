/*
 * Keeps profile lists in sync for a ProfileDao: on creation it registers a ProfileSyncListener in
 * dao.profileIds. syncList builds a StickerRow on the IO dispatcher, then starts an
 * InvalidateListenersCoroutine on the main scope.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.common.PagedSource
import ru.dalmenix.search2.data.ProfileData

class ProfileSyncCoordinator(private val database: DatabaseManager, val dao: ProfileDao) {
    private val scope = MainScope()
    private val pendingList = mutableListOf<ProfileData>()

    init {
        dao.profileIds.add(ProfileSyncListener(this))
    }

    suspend fun syncList(list: List<ProfileData>) {
        // syncList suspends here until the IO step returns; the launch below is not awaited, so
        // the caller resumes before invalidation runs.
        withContext(Dispatchers.IO) { StickerRow(this@ProfileSyncCoordinator, list) }
        scope.launch { InvalidateListenersCoroutine(this@ProfileSyncCoordinator) }
    }

    inner class SyncPagingSource : PagedSource() {
        override suspend fun count(): Int = TODO("Not yet implemented")
        override suspend fun select(start: Int, count: Int): List<LogData>? =
            TODO("Not yet implemented")
    }

}
