/*
 * Keeps per-profile status comments and loading flags as LiveData, sends status and comment
 * commands through the client, and mirrors each result into the profile DAO, the comments DAO and
 * the comment counter. getComments and getLoading lazily create the per-profile LiveData, and the
 * request callbacks only touch entries that already exist. The comment list is kept ordered by
 * page, then position, and a newly posted comment takes page 0, position 0. fetchStatusComments
 * throttles repeated loads. updateStatus chooses between creating and editing a status based on
 * the stored statusId, and creating one triggers a forced reload of page 0.
 */
package app.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.CounterRepository
import app.data.ProfileDao
import app.data.StatusCommentData
import app.data.StatusCommentsDao
import app.delegates.TimeTrackerFactory
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteStatusCommand
import ru.dalmenix.search2.client.commands.DeleteStatusCommentCommand
import ru.dalmenix.search2.client.commands.PostStatusCommand
import ru.dalmenix.search2.client.commands.PostStatusCommentCommand
import ru.dalmenix.search2.client.commands.PutStatusCommand
import ru.dalmenix.search2.client.commands.StatusCommentsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType

class StatusCommentsRepository internal constructor(
    timeTrackerFactory: TimeTrackerFactory,
    private val client: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val statusCommentsDao: StatusCommentsDao,
    private val countersDao: CounterRepository
) {
    /**
     * The tracker group is named after this class's simple name; fetchStatusComments records its
     * throttle keys in it.
     */
    private val timeTracker by lazy { timeTrackerFactory.forGroup(javaClass.simpleName) }
    /**
     * Entries appear only through getComments and are always MutableLiveData, so the `is
     * MutableLiveData` checks below pass only for profiles whose comments were requested.
     */
    private val commentsByProfile = LinkedHashMap<Long, LiveData<List<StatusCommentData>>>()
    /**
     * Filled only by getLoading; every other access uses ?., so flags for profiles nobody observes
     * are skipped.
     */
    private val loadingByProfile = LinkedHashMap<Long, MutableLiveData<Boolean>>()

    fun postComment(userId: Long, profileId: Long, message: String) {
        loadingByProfile[profileId]?.value = true
        val command = PostStatusCommentCommand(profileId, message)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                loadingByProfile[profileId]?.value = false
            }

            override fun onSuccess() {
                loadingByProfile[profileId]?.value = false
                val profile = profilesDao.loadProfile(userId)
                // The comment is built locally as page 0, position 0, with the id the server
                // returned in the command and the current time as its date.
                val comment = StatusCommentData(0, 0, profile, command.id, DateTime.now(), command.message)
                statusCommentsDao.insertComment(profileId, comment)

                if (commentsByProfile[profileId] is MutableLiveData<*>) {
                    val liveData =
                        commentsByProfile[profileId] as MutableLiveData<List<StatusCommentData>>
                    val comments = ArrayList(
                        (liveData.value as? MutableList<StatusCommentData>) ?: ArrayList<StatusCommentData>()
                    )
                    // Every page-0 comment is copied with its position shifted by one to make room
                    // at the front, e.g. positions 0,1,2 become 1,2,3 and the new comment takes 0;
                    // other pages keep their positions.
                    val pageZero =
                        comments.filter { it.page == 0 }.map {
                            StatusCommentData(
                                0,
                                it.position + 1,
                                it.profileData,
                                it.id,
                                it.putDate,
                                it.text
                            )
                        }.toMutableList()
                    pageZero.add(0, comment)
                    comments.removeAll { it.page == 0 }
                    // The renumbered page-0 block goes back at the head of the list, and the later
                    // pages follow unchanged.
                    comments.addAll(0, pageZero)

                    // setValue must be called on the main thread, unlike the postValue used
                    // elsewhere in this class.
                    liveData.value = comments
                }
                countersDao.increment(CounterType.StatusCommentsCount, 1)
            }
        })
    }

    /**
     * Returns without sending anything if the target comment is not in the local store; otherwise
     * it behaves like postComment, including inserting the reply at page 0, position 0.
     */
    fun postReply(commentId: Long, userId: Long, profileId: Long, message: String) {
        val comment = statusCommentsDao.getComment(commentId, profileId) ?: return
        loadingByProfile[profileId]?.value = true
        val command = PostStatusCommentCommand(profileId, message)
        // replyId is set to the profile id of the replied comment's author, not to commentId.
        command.replyId = comment.profileData.id
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                loadingByProfile[profileId]?.value = false
            }

            override fun onSuccess() {
                loadingByProfile[profileId]?.value = false
                val profile = profilesDao.loadProfile(userId)
                // This local shadows the looked-up target comment; from here on `comment` is the
                // new reply.
                val comment = StatusCommentData(0, 0, profile, command.id, DateTime.now(), command.message)
                statusCommentsDao.insertComment(profileId, comment)

                if (commentsByProfile[profileId] is MutableLiveData<*>) {
                    val liveData =
                        commentsByProfile[profileId] as MutableLiveData<List<StatusCommentData>>
                    val comments = ArrayList(
                        (liveData.value as? MutableList<StatusCommentData>) ?: ArrayList<StatusCommentData>()
                    )
                    val pageZero =
                        comments.filter { it.page == 0 }.map {
                            StatusCommentData(
                                0,
                                it.position + 1,
                                it.profileData,
                                it.id,
                                it.putDate,
                                it.text
                            )
                        }.toMutableList()
                    pageZero.add(0, comment)
                    comments.removeAll { it.page == 0 }
                    comments.addAll(0, pageZero)

                    liveData.value = comments
                }
                countersDao.increment(CounterType.StatusCommentsCount, 1)
            }
        })
    }

    /**
     * On success, clears the stored status text, resets statusId to 0 and stamps statusTime with
     * the current time, then drops all stored comments and empties the visible list.
     */
    fun deleteStatus(profileId: Long, callback: StatusCallback) {
        val command = DeleteStatusCommand()
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                val profile = profilesDao.loadProfile(profileId)
                profile.profileInfo.status = ""
                profile.profileInfo.statusTime = DateTime.now()
                // A statusId of 0 makes the next updateStatus send a PostStatusCommand instead of
                // a PutStatusCommand.
                profile.profileInfo.statusId = 0
                profilesDao.updateProfile(profile)
                statusCommentsDao.deleteByParent(profileId)
                val liveData = commentsByProfile[profileId] as? MutableLiveData
                liveData?.postValue(ArrayList())
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * A statusId of 0 means no status exists yet, so a new one is posted; otherwise the existing
     * one is edited in place and its comments stay.
     */
    fun updateStatus(profileId: Long, text: String, callback: StatusCallback) {
        val profile = profilesDao.loadProfile(profileId)
        if (profile.profileInfo.statusId == 0L) {
            val command = PostStatusCommand(text)
            client.request(
                this,
                command,
                PostStatusCallback(profile, text, this, profileId, callback)
            )
        } else {
            val command = PutStatusCommand(text)
            client.request(this, command, PutStatusCallback(profile, text, this, callback))
        }
    }

    /**
     * Returns false when throttled and true once a request is sent; the comments themselves arrive
     * through the getComments LiveData, not through the return value.
     */
    fun fetchStatusComments(page: Int, profileId: Long, force: Boolean = false): Boolean {
        val profile = profilesDao.loadProfile(profileId)
        // The key includes the status id, so a changed status bypasses the throttle; e.g. page 0,
        // profile 42 and status 7 give "fetchStatusComments_0_42_7".
        val key = "fetchStatusComments_${page}_${profileId}_${profile.profileInfo.statusId}"
        // Skip reloading the same page within one minute unless forced
        if (!force && timeTracker.isWithinInterval(key, 60000L)) {
            return false
        }
        // The key is marked before the request, so repeated calls during the request are also
        // skipped; onFailure removes it so the page can be retried right away.
        timeTracker.markNow(key)
        loadingByProfile[profileId]?.value = true
        val command = StatusCommentsCommand(page, profileId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                timeTracker.remove(key)
                loadingByProfile[profileId]?.value = false
            }

            override fun onSuccess() {
                loadingByProfile[profileId]?.value = false
                val profiles = ArrayList<ProfileData>()
                val comments = ArrayList<StatusCommentData>()

                // This profile was loaded before the request; it receives the server's status id
                // and time, which is how a newly posted status gets its id locally.
                profile.profileInfo.statusId = command.statusId
                profile.profileInfo.statusTime = command.statusDateTime
                profilesDao.updateProfile(profile)
                command.statusComments.forEach {
                    // Each commenter's stored profile is overwritten with the fields sent
                    // alongside the comment, and all of them are saved in one batch after the
                    // loop.
                    val profile = profilesDao.loadProfile(it.profileId)
                    profile.profileInfo.name = it.userName
                    profile.profileInfo.avatar = it.avatar
                    profile.profileInfo.age = it.age
                    profile.profileInfo.country = it.country
                    profile.profileInfo.city = it.city
                    profile.profileInfo.onlineStatus = it.onlineStatus
                    profile.profileInfo.gender = it.gender
                    profiles.add(profile)
                    comments.add(
                        StatusCommentData(
                            page,
                            it.position,
                            profile,
                            it.id,
                            it.putDate,
                            it.text
                        )
                    )
                }
                profilesDao.saveProfiles(profiles)
                statusCommentsDao.replacePage(profileId, page, comments)

                if (commentsByProfile[profileId] is MutableLiveData<*>) {
                    val liveData =
                        commentsByProfile[profileId] as MutableLiveData<List<StatusCommentData>>
                    val result = ArrayList(
                        (liveData.value as? MutableList<StatusCommentData>) ?: ArrayList<StatusCommentData>()
                    )
                    // Merging drops the old entries of this page, adds the fresh ones and sorts by
                    // page, then position; e.g. refetching page 0 while page 1 is shown puts the
                    // new page 0 back in front.
                    result.removeAll { it.page == page }
                    result.addAll(comments)
                    result.sortWith(Comparator { first, second ->
                        when {
                            first.page < second.page -> -1
                            first.page > second.page -> 1
                            first.position < second.position -> -1
                            first.position > second.position -> 1
                            else -> 0
                        }
                    })
                    liveData.value = result
                }
                // Stores the server's total as an absolute value, whereas posting and deleting
                // adjust it by plus or minus one.
                countersDao.storeCounter(CounterType.StatusCommentsCount, command.count)
            }
        })
        return true
    }

    /**
     * The flag is created on first request and has no value until a request sets one.
     */
    fun getLoading(profileId: Long): LiveData<Boolean> {
        if (loadingByProfile[profileId] == null) {
            loadingByProfile[profileId] = MutableLiveData()
        }
        return loadingByProfile[profileId]!!
    }

    /**
     * The same instance is returned for a profile on every call; its initial empty list is set
     * with postValue, so it arrives asynchronously.
     */
    fun getComments(profileId: Long): LiveData<List<StatusCommentData>> {
        return commentsByProfile.getOrPut(profileId) {
            MutableLiveData<List<StatusCommentData>>().apply {
                postValue(ArrayList())
            }
        }
    }

    /**
     * Uses the statusId from the stored profile at call time; complaint is passed to the command
     * unchanged. On success, it decrements the counter and removes every visible entry with that
     * id.
     */
    fun deleteComment(
        profileId: Long,
        commentId: Long,
        complaint: Boolean? = null,
        callback: StatusCallback? = null
    ) {
        val profile = profilesDao.loadProfile(profileId)
        loadingByProfile[profileId]?.value = true
        val command =
            DeleteStatusCommentCommand(profileId, profile.profileInfo.statusId, commentId, complaint)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingByProfile[profileId]?.value = false
                countersDao.increment(CounterType.StatusCommentsCount, -1)
                statusCommentsDao.deleteComment(profileId, commentId)

                if (commentsByProfile[profileId] is MutableLiveData<*>) {
                    val liveData =
                        commentsByProfile[profileId] as MutableLiveData<List<StatusCommentData>>
                    val comments = ArrayList(
                        (liveData.value as? MutableList<StatusCommentData>) ?: ArrayList<StatusCommentData>()
                    )
                    comments.removeAll { it.id == commentId }
                    liveData.value = comments
                }

                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                loadingByProfile[profileId]?.value = false
                callback?.onFailure(error)
            }
        })
    }

    /**
     * Only the comment LiveData map is cleared; loading flags stay, and observers of the dropped
     * instances get no further updates because getComments creates new ones.
     */
    fun clear() {
        commentsByProfile.clear()
    }

    /**
     * Handles the result of creating a status: it stores the text, discards the old comments, and
     * force-reloads page 0, which also records the new status id taken from the server.
     */
    private class PostStatusCallback(
        private val profile: ProfileData,
        private val text: String,
        private val repo: StatusCommentsRepository,
        private val profileId: Long,
        private val callback: StatusCallback
    ) : CoreTaborClient.BaseCallback() {
        override fun onFailure(error: TaborError) {
            callback.onFailure(error)
        }

        override fun onSuccess() {
            profile.profileInfo.status = text
            repo.profilesDao.updateProfile(profile)

            repo.statusCommentsDao.deleteByParent(profileId)

            val liveData = repo.commentsByProfile[profileId] as? MutableLiveData
            liveData?.postValue(ArrayList())

            repo.fetchStatusComments(0, profileId, force = true)

            callback.onSuccess()
        }
    }

    /**
     * Handles the result of editing a status: only the stored text changes, while statusId and the
     * cached comments are kept.
     */
    private class PutStatusCallback(
        private val profile: ProfileData,
        private val text: String,
        private val repo: StatusCommentsRepository,
        private val callback: StatusCallback
    ) : CoreTaborClient.BaseCallback() {
        override fun onFailure(error: TaborError) {
            callback.onFailure(error)
        }

        override fun onSuccess() {
            profile.profileInfo.status = text
            repo.profilesDao.updateProfile(profile)

            callback.onSuccess()
        }
    }

    interface StatusCallback {
        fun onSuccess()

        fun onFailure(error: TaborError)
    }

    companion object
}
