/*
 * Wraps the server requests for a post's comments: fetching pages, adding, deleting and
 * complaining, each sent through taborClient.request and answered through a callback interface.
 * Each request sets a per-post Boolean LiveData to true before sending and back to false before
 * the caller's callback runs. Those flags exist only once getRequestLive has created them. Comment
 * ids hidden locally are kept in a RepoConfig that is persisted through sharedDataService, loaded
 * once at construction, and used to drop hidden comments from every fetched page.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import org.joda.time.DateTime
import app.data.PhotoComplaintReason
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteFeedCommentCommand
import ru.dalmenix.search2.client.commands.GetPostCommentsCommand
import ru.dalmenix.search2.client.commands.PostFeedCommentCommand
import ru.dalmenix.search2.client.commands.PostFeedComplaintCommand
import ru.dalmenix.search2.dao.FeedsDataRepository
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.post.comments.PostComment
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.post.comments.PostCommentUser
import ru.dalmenix.search2.utils.utils.SharedDataService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PostCommentaryRepository(
    val taborClient: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val feedsDao: FeedsDataRepository,
    private val sharedDataService: SharedDataService
) {
    /**
     * Holds the persisted state; hideComments collects the ids of comments to leave out of fetched
     * pages.
     */
    data class RepoConfig(
        val hideComments: MutableSet<Long> = mutableSetOf()
    )

    /**
     * Keyed by the id passed to each request. Entries are added only by getRequestLive, so
     * requests for an id with no entry update no flag.
     */
    private val isRequestLiveMap = mutableMapOf<Long, MutableLiveData<Boolean>>()
    private val gson = Gson()

    /**
     * Loads the saved config, or on first use creates an empty one and saves it right away.
     * hideComment then mutates this single instance and saves it again.
     */
    private val repoConfig: RepoConfig = sharedDataService.loadData(RepoConfig::class.java) ?: RepoConfig().also { sharedDataService.saveData(RepoConfig::class.java, it) }

    interface DeleteFeedCommentCallback {
        fun onDeleteFeedCommentsFailure(error: TaborError)

        fun onDeleteFeedCommentsSuccess(commentId: Long)
    }

    interface PostFeedCommentCallback {
        fun onPostFeedCommentsFailure(error: TaborError)

        fun onPostFeedCommentsSuccess(postCommentData: PostCommentData)
    }

    interface SendComplaintCallback {
        fun onSendComplaintFailure(error: TaborError)

        fun onSendComplaintSuccess()
    }

    /**
     * Bridges the callback version into a coroutine. A TaborError surfaces as a thrown
     * TaborErrorException, and any local hiding has already happened when the coroutine resumes.
     */
    suspend fun sendPostComplaint(
        postId: Long,
        reason: PhotoComplaintReason,
        comment: String?,
        hide: Boolean
    ): Unit = suspendCoroutine { continuation ->
        sendPostComplaint(postId, reason, comment, hide, object : SendComplaintCallback {
            override fun onSendComplaintFailure(error: TaborError) {
                continuation.resumeWithException(TaborErrorException(error))
            }

            override fun onSendComplaintSuccess() {
                continuation.resume(Unit)
            }
        })
    }

    fun sendPostComplaint(postId: Long, reason: PhotoComplaintReason, comment: String?, hide: Boolean, callback: SendComplaintCallback) {
        // Marks the post as busy; the flag is cleared in both outcomes below.
        isRequestLiveMap[postId]?.value = true

        val command = PostFeedComplaintCommand(
            postId = postId,
            reason = reason,
            comment = comment
        )

        // When hide is set, the post is hidden locally in both outcomes. The loading flag is cleared
        // before the caller's callback runs.
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                isRequestLiveMap[postId]?.value = false

                if (hide) feedsDao.hidePost(postId)

                callback.onSendComplaintFailure(error)
            }

            override fun onSuccess() {
                isRequestLiveMap[postId]?.value = false

                if (hide) feedsDao.hidePost(postId)

                callback.onSendComplaintSuccess()
            }
        })
    }

    /**
     * Both complaint and callback are optional. The deleted id is echoed back on success so the
     * caller can drop it from its list.
     */
    fun removeComment(postId: Long, commentId: Long, complaint: Boolean? = null, callback: DeleteFeedCommentCallback? = null) {
        isRequestLiveMap[postId]?.value = true

        val command = DeleteFeedCommentCommand(postId, commentId, complaint)

        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                isRequestLiveMap[postId]?.value = false

                callback?.onDeleteFeedCommentsFailure(error)
            }

            override fun onSuccess() {
                isRequestLiveMap[postId]?.value = false

                callback?.onDeleteFeedCommentsSuccess(commentId)
            }
        })
    }

    /**
     * Adds the id to the shared set and persists the whole config, so the next fetchCommentPage
     * call filters it out.
     */
    suspend fun hideComment(postId: Long, id: Long) {
        repoConfig.hideComments += id
        sharedDataService.saveData(RepoConfig::class.java, repoConfig)
    }

    /**
     * Returns the flag for this id, creating an empty MutableLiveData on the first call. Later
     * calls return the same instance, so observers stay attached across requests.
     */
    fun getRequestLive(profileId: Long): LiveData<Boolean> {
        if (isRequestLiveMap[profileId] == null) {
            isRequestLiveMap[profileId] = MutableLiveData()
        }

        return isRequestLiveMap[profileId]!!
    }

    /**
     * The flag is raised only if getRequestLive was already called for this post id.
     */
    fun fetchCommentPage(page: Int, postId: Long, callback: GetPostCommentsCallback) {
        isRequestLiveMap[postId]?.value = true

        val command = GetPostCommentsCommand(gson, page, postId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                isRequestLiveMap[postId]?.value = false

                callback.onGetPostCommentsFailure(error)
            }

            override fun onSuccess() {
                isRequestLiveMap[postId]?.value = false
                val comments = command.comments

                val filteredComments = mutableListOf<PostCommentData>()

                // If the server returns ids 5, 7 and 9 and hideComments holds 7, only 5 and 9 are
                // passed on. A page can therefore hold fewer comments than the server sent.
                comments.forEach {
                    if (it.comment.id !in repoConfig.hideComments)
                        filteredComments += it
                }

                // Page and pageCount are passed through unchanged, so paging still follows the
                // server's count even when comments were filtered out.
                callback.onGetPostCommentsSuccess(filteredComments, page, command.pageCount)
            }
        })
    }

    fun addComment(myProfileId: Long, postId: Long, message: String, replyProfileId: Long? = null, callback: PostFeedCommentCallback) {
        isRequestLiveMap[postId]?.value = true

        val command = PostFeedCommentCommand(postId, message, replyProfileId)

        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                isRequestLiveMap[postId]?.value = false

                callback.onPostFeedCommentsFailure(error)
            }

            override fun onSuccess() {
                isRequestLiveMap[postId]?.value = false

                // Builds the new comment locally from the id the server returned, the current time
                // and the sent message, instead of fetching the page again.
                val postComment = PostComment(
                    command.commentId,
                    DateTime.now(),
                    command.message
                )

                // The author is built from the stored profile for myProfileId, read at the moment
                // the server confirms the comment.
                val user = PostCommentUser.fromProfileData(
                    profilesDao.loadProfile(myProfileId)
                )

                val post = PostCommentData(
                    postComment,
                    user
                )

                callback.onPostFeedCommentsSuccess(post)
            }
        })
    }

    /**
     * Receives one filtered page along with its page number and the server's total page count.
     */
    interface GetPostCommentsCallback {

        fun onGetPostCommentsFailure(error: TaborError)

        fun onGetPostCommentsSuccess(data: List<PostCommentData>, page: Int, pageCount: Int)

    }

}
