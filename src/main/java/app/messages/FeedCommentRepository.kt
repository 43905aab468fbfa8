/*
 * Wraps the Tabor client's feed comment commands (post, load, delete, complain) and keeps a set of
 * comments the user hid locally. Results come back through listener interfaces or, for complaints,
 * a suspend function. Each request sets a per-post loading flag to true before sending and back to
 * false in both callbacks, but only for posts whose LiveData was created earlier by
 * getLoadingState. Hidden ids live in a RepoConfig that is read once and saved again whenever an
 * id is added, and loadComments filters against it.
 */
package app.messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.FeedCache
import app.data.PhotoComplaintReason
import app.data.ProfileDao
import com.google.gson.Gson
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteFeedCommentCommand
import ru.dalmenix.search2.client.commands.GetPostCommentsCommand
import ru.dalmenix.search2.client.commands.PostFeedCommentCommand
import ru.dalmenix.search2.client.commands.PostFeedComplaintCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.post.comments.PostComment
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.post.comments.PostCommentUser
import ru.dalmenix.search2.utils.utils.SharedDataService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FeedCommentRepository(
        private val taborClient: CoreTaborClient,
        private val profilesDao: ProfileDao,
        private val feedsDao: FeedCache,
        private val sharedDataService: SharedDataService
) {
    // Ids of comments the user hid locally; persisted through SharedDataService.
    data class RepoConfig(val hideComments: MutableSet<Long> = mutableSetOf())

    /**
     * Per-post loading flags, keyed by post id. Only getLoadingState creates entries; the request
     * methods use safe calls, so they change nothing for a post no one has observed.
     */
    private val postLoadingStates = mutableMapOf<Long, MutableLiveData<Boolean>>()
    private val gson = Gson()

    /**
     * Read once when the repository is built. On first run nothing is stored, so an empty config
     * is created and saved immediately; later hideComment calls change and re-save this same
     * instance.
     */
    private val config: RepoConfig = sharedDataService.loadData(RepoConfig::class.java)
            ?: RepoConfig().also {
                sharedDataService.saveData(RepoConfig::class.java, it)
            }

    /**
     * On success the result is built locally, not read back from the server: the id comes from the
     * command, the creation time is the current time, and the author is loaded from the profile
     * cache for profileId.
     */
    fun postComment(profileId: Long, postId: Long, message: String, replyProfileId: Long?, callback: PostCommentCallback) {
        postLoadingStates[postId]?.value = true
        val command = PostFeedCommentCommand(postId, message, replyProfileId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                postLoadingStates[postId]?.value = false
                callback.onSuccess(PostCommentData(
                        PostComment(command.commentId, DateTime.now(), command.message),
                        PostCommentUser.fromProfileData(profilesDao.loadProfile(profileId))
                ))
            }

            override fun onFailure(error: TaborError) {
                postLoadingStates[postId]?.value = false
                callback.onFailure(error)
            }
        })
    }

    fun loadComments(page: Int, postId: Long, callback: CommentsCallback) {
        postLoadingStates[postId]?.value = true
        val command = GetPostCommentsCommand(gson, page, postId)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                postLoadingStates[postId]?.value = false
                callback.onFailure(error)
            }

            override fun onSuccess() {
                postLoadingStates[postId]?.value = false
                // Locally hidden comments are left out of the result
                callback.onLoaded(command.comments.filterNot {
                    it.comment.id in config.hideComments
                }, page, command.pageCount)
            }
        })
    }

    /**
     * The flag is created lazily, and later calls for the same post id return that same instance,
     * so all observers of a post share one LiveData. A new flag holds no value until a request for
     * that post starts.
     */
    fun getLoadingState(postId: Long): LiveData<Boolean> {
        if (postLoadingStates[postId] == null) {
            postLoadingStates[postId] = MutableLiveData<Boolean>()
        }
        return postLoadingStates[postId]!!
    }

    /**
     * After the id is added, the whole config is saved, and loadComments drops that comment from
     * every later page. Adding an id that is already in the set changes nothing.
     */
    suspend fun hideComment(postId: Long, id: Long) {
        config.hideComments += id
        sharedDataService.saveData(RepoConfig::class.java, config)
    }

    /**
     * The callback may be null; the request still runs, and only the loading flag reports when it
     * finishes.
     */
    fun deleteComment(postId: Long, commentId: Long, complaint: Boolean?, callback: DeleteCommentCallback?) {
        postLoadingStates[postId]?.value = true
        val command = DeleteFeedCommentCommand(postId, commentId, complaint)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                postLoadingStates[postId]?.value = false
                callback?.onFailure(error)
            }

            override fun onSuccess() {
                postLoadingStates[postId]?.value = false
                callback?.onSuccess(commentId)
            }
        })
    }

    /**
     * Suspending form of sendComplaint. It resumes with Unit on success; on failure it throws
     * TaborErrorException wrapping the error, after any requested hiding of the post has already
     * happened.
     */
    suspend fun complain(
            postId: Long,
            reason: PhotoComplaintReason,
            comment: String?,
            hide: Boolean
    ) = suspendCoroutine<Unit> { continuation ->
        sendComplaint(postId, reason, comment, hide, object : FeedCommentRepository.CompletionCallback {
            override fun onSuccess() {
                continuation.resume(Unit)
            }

            override fun onFailure(error: TaborError) {
                continuation.resumeWithException(TaborErrorException(error))
            }
        })
    }

    fun sendComplaint(
            postId: Long,
            reason: PhotoComplaintReason,
            comment: String?,
            hide: Boolean,
            callback: CompletionCallback
    ) {
        postLoadingStates[postId]?.value = true
        val command = PostFeedComplaintCommand(postId, reason, comment)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                postLoadingStates[postId]?.value = false
                // When hide is set, the post is hidden in the feed cache whether or not the
                // complaint request succeeded.
                if (hide) feedsDao.hidePost(postId)
                callback.onFailure(error)
            }

            override fun onSuccess() {
                postLoadingStates[postId]?.value = false
                // The post is hidden before the callback runs, so a caller reacting to success
                // already sees it hidden in the cache.
                if (hide) feedsDao.hidePost(postId)
                callback.onSuccess()
            }
        })
    }

    interface CompletionCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    interface PostCommentCallback {
        fun onSuccess(commentData: PostCommentData)
        fun onFailure(error: TaborError)
    }

    interface CommentsCallback {
        fun onLoaded(comments: List<PostCommentData>, page: Int, pageCount: Int)
        fun onFailure(error: TaborError)
    }

    interface DeleteCommentCallback {
        fun onSuccess(commentId: Long)
        fun onFailure(error: TaborError)
    }
}
