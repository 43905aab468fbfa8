/*
 * Caches status comments per profile and sends status and comment requests. Each request goes
 * through client.request with a command and a callback object. Those callbacks write results back
 * into the public maps and DAOs held here. Comment pages are throttled for a minute per page,
 * profile and status id unless forced. insertComment shifts page-0 rows in the database and in the
 * lists so that a newly posted comment comes first.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.links.TimeTracker
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostStatusCommand
import ru.dalmenix.search2.client.commands.PostStatusCommentCommand
import ru.dalmenix.search2.client.commands.PutStatusCommand
import ru.dalmenix.search2.client.commands.StatusCommentsCommand
import ru.dalmenix.search2.dao.CounterRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.dao.StatusCommentData
import ru.dalmenix.search2.dao.StatusCommentsCleaner
import ru.dalmenix.search2.data.enums.CounterType

class StatusCommentsRepository(
    timeTracker: TimeTracker,
    private val client: CoreTaborClient,
    val profilesDao: ProfileDao,
    val statusCommentsDao: StatusCommentsCleaner,
    private val countersDao: CounterRepository,
) {
    /**
     * Created on first use; it records, per string key, when a fetch was last sent.
     */
    private val throttle by lazy { timeTracker.createTimeTrackerGroup(this) }
    /**
     * Observable comment list per profile id, created by getCommentsLiveData and rewritten by the
     * callbacks and insertComment.
     */
    val liveCommentsByProfile = mutableMapOf<Long, MutableLiveData<List<StatusCommentData>>>()
    /**
     * Loading flags by profile id; fetchStatusComments posts true only to an entry that already
     * exists.
     */
    private val loadingStatesByProfile = mutableMapOf<Long, MutableLiveData<Boolean>>()
    /**
     * Plain comment lists per profile id, kept apart from the LiveData values.
     */
    val commentsByProfile = mutableMapOf<Long, MutableList<StatusCommentData>>()

    /**
     * Drops the comment lists, called when the database is reopened; loading flags remain.
     */
    fun clear() {
        liveCommentsByProfile.clear()
        commentsByProfile.clear()
    }
    var lastText: String? = null

    fun postStatus(currentProfileId: Long, statusText: String, callback: StatusCallback) {
        val currentProfile = profilesDao.loadProfile(currentProfileId)
        // A profile with status id 0 or an empty status text gets a new status through
        // PostStatusCommand. Any other profile has its status replaced through PutStatusCommand.
        if (currentProfile.profileInfo.statusId == STATUS_ID_NO_STATUS || currentProfile.profileInfo.status.isEmpty()) {
            val command = PostStatusCommand(statusText)
            val commandCallback = PostStatusCallback(currentProfile, statusText, this, currentProfileId, callback)
            client.request(this, command, commandCallback)
        } else {
            val command = PutStatusCommand(statusText)
            val commandCallback = PutStatusCallback(currentProfile, statusText, this, callback)
            client.request(this, command, commandCallback)
        }
    }

    fun fetchStatusComments(
        newPage: Int,
        parentTarget: Long,
        force: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ): Boolean {
        val targetProfile = profilesDao.loadProfile(parentTarget)
        // Example: page 2 of profile 15 with status id 7 gives "fetchStatusComments_2_15_7", so a
        // changed status id yields a new key that is not throttled.
        val throttleSecondaryKey =
            "fetchStatusComments_${newPage}_${parentTarget}_${targetProfile.profileInfo.statusId}"
        // A repeated non-forced request with the same key within 60 seconds returns false and
        // sends nothing; the entry is recorded before the request goes out.
        if (!force && throttle.isWithin(MIN_THROTTLE_IN_MS, throttleSecondaryKey)) {
            return false
        }
        throttle.recordEntry(throttleSecondaryKey)
        loadingStatesByProfile[parentTarget]?.postValue(true)
        val command = StatusCommentsCommand(newPage, parentTarget)
        val commandCallback =
            StatusCommentsCallback(this, parentTarget, targetProfile, command, newPage, callback, throttleSecondaryKey)
        client.request(this, command, commandCallback)
        return true
    }

    /**
     * The first call stores an empty LiveData, so later callbacks for this profile find something
     * to update.
     */
    fun getCommentsLiveData(parentTarget: Long): LiveData<List<StatusCommentData>> {
        var liveData = liveCommentsByProfile[parentTarget]
        if (liveData == null) {
            liveData = MutableLiveData(mutableListOf())
            liveCommentsByProfile[parentTarget] = liveData
        }
        return liveData
    }

    interface StatusCallback {
        fun onStart() {}
        fun onFailure(error: TaborError)
        fun onSuccess()
    }

    companion object {
        fun insertComment(
            cachedRepo: StatusCommentsRepository,
            parentTarget: Long,
            currentProfileId: Long,
            postStatusCommentCommand: PostStatusCommentCommand,
        ): Boolean {
            // A command id of 0 makes this return false without touching the database, lists or
            // counter.
            if (postStatusCommentCommand.id == 0L) {
                return false
            }

            val currentProfile = cachedRepo.profilesDao.loadProfile(currentProfileId)
            val newComment = StatusCommentData(
                id = postStatusCommentCommand.id,
                putDate = DateTime.now(),
                text = postStatusCommentCommand.message,
                profileData = currentProfile,
                page = 0,
                position = 0,
            )

            // The database object serves as the lock, so other code synchronizing on it cannot
            // interleave writes with this transaction.
            cachedRepo.statusCommentsDao.let { dao ->
                synchronized(dao.database) {
                    val session = dao.database.openSession()
                    session.beginTransaction()

                    // These two passes move every page-0 position up by one, for example 0 to 1001
                    // to 1 and 4 to 1005 to 5. No row is ever moved onto a position that an
                    // unshifted row still holds.
                    session.execute(
                        "UPDATE status_comments SET position = position + 1001 WHERE page = ? AND position >= ? AND parent_profile_id = ?",
                        arrayOf(0L, 0L, parentTarget)
                    )
                    session.execute(
                        "UPDATE status_comments SET position = position - 1000 WHERE page = ? AND position >= ? AND parent_profile_id = ?",
                        arrayOf(0L, 1001L, parentTarget)
                    )

                    // Position 0 of page 0 is now free. INSERT OR REPLACE overwrites any row with
                    // a clashing key, and the date is stored as epoch milliseconds.
                    session.execute(
                        """
                    INSERT OR REPLACE
                      INTO status_comments(parent_profile_id, page, position, profile_id, id, put_date, text)
                    VALUES (?, ?, ?, ?, ?, ?, ?)
                """,
                        arrayOf(
                            parentTarget, 0, 0, currentProfile.id, newComment.id,
                            newComment.putDate.millis, newComment.text
                        )
                    )
                    session.setSuccessful()
                    session.endTransaction()
                }
            }

            // The plain list gets the comment at index 0 and is created if it is absent.
            cachedRepo.commentsByProfile.getOrPut(parentTarget) { mutableListOf() }.add(0, newComment)
            // Only an existing LiveData is updated. Its new value is the new comment, then page-0
            // entries with positions one higher, then the copied old list without id-0 or page-0 entries.
            cachedRepo.liveCommentsByProfile[parentTarget]?.let { pageLiveData ->
                ArrayList(
                    (pageLiveData.value as? MutableList<StatusCommentData>) ?: ArrayList<StatusCommentData>()
                ).run {
                    // Example: old value [A p0#0, B p0#1, C p1#0] gives [new, A p0#1, B p0#2]
                    // here. The removal step keeps [C], so the result is [new, A, B, C].
                    filter { it.page == 0 }.map {
                        StatusCommentData(
                            id = it.id,
                            putDate = it.putDate,
                            text = it.text,
                            profileData = it.profileData,
                            page = 0,
                            position = it.position + 1,
                        )
                    }.toMutableList().apply {
                        add(0, newComment)
                    }.let {
                        // The receiver is the copied old list. Its page-0 entries are dropped
                        // because the shifted copies replace them.
                        removeAll { it.id == 0L || it.page == 0 }
                        pageLiveData.value = it + this
                    }
                }
            }
            // The comment counter is raised by one only on this path, never on an id of 0.
            cachedRepo.countersDao.increment(CounterType.StatusCommentsCount, 1)
            return true
        }

        private const val STATUS_ID_NO_STATUS = 0L

        /**
         * 60 seconds between identical non-forced fetches.
         */
        private const val MIN_THROTTLE_IN_MS = 60_000L
    }
}
