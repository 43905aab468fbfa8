/*
 * Holds the state of one post screen and drives its loading chain. loadFavoriteStatus starts the
 * chain: it subscribes LoadingObserver to the favorites and loading LiveData, asks for interests
 * and reads the favorite flag from the local database. InterestsCallback then loads the post via
 * PostCallback, which may call loadComments. Results reach the UI through SingleLiveEvent fields,
 * and both repository failures and coroutine exceptions land in errorEvent. The loading LiveData
 * is shared per post id through the comments repository.
 */
package app.feed3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.FetchController
import app.links.LazyService
import app.links.SingleLiveEvent
import feed.ui.FeedCommentsAdapter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeleteFeedCommentCommand
import ru.dalmenix.search2.client.commands.GetPostCommentsCommand
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CommentDeleteCallback
import ru.dalmenix.search2.repositories.CommentsLoadCallback
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.PostCommentaryRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class PostViewModel(
    val postId: Long,
    val contentObject: FeedShortContentObject?,
) : ViewModel() {
    /**
     * Repositories resolve lazily through LazyService; favoritesLiveData and the init block
     * already touch feedsRepo and commentsRepo during construction.
     */
    private val authRepo: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)
    val commentsRepo: PostCommentaryRepository by LazyService(PostCommentaryRepository::class.java)
    val feedsRepo: FeedsRepository by LazyService(FeedsRepository::class.java)
    private val profilesRepository: ProfilesRepository by LazyService(ProfilesRepository::class.java)

    var postData: PostData? = null
    var isLoaded = false
    val refreshEvent = SingleLiveEvent<Void>()
    val favoriteStatusEvent = SingleLiveEvent<Boolean>()
    val commentsRefreshEvent = SingleLiveEvent<Void>()
    var interests: List<InterestData>? = null
    var isDeleting = false
    var isLoadingComments = false
    val interestsEvent = SingleLiveEvent<Void>()
    val commentsListEvent = SingleLiveEvent<List<Any>>()
    val contentListEvent = SingleLiveEvent<List<Any>>()
    val commentAddedEvent = SingleLiveEvent<Void>()
    val postEvent = SingleLiveEvent<PostData>()
    val canSendSticker = MutableLiveData<Boolean>()
    val commentsLoadedEvent = SingleLiveEvent<Void>()
    val likesEvent = SingleLiveEvent<FeedLikesStatus>()
    val dislikesEvent = SingleLiveEvent<FeedLikesStatus>()
    val complaintEvent = SingleLiveEvent<FeedCommentsAdapter.CommentItem>()
    val commentCountEvent = SingleLiveEvent<Int>()
    val favoriteEvent = SingleLiveEvent<Boolean>()
    val pageEvent = SingleLiveEvent<Int>()
    val viewEvent = SingleLiveEvent<Void>()
    var comments: ArrayList<Any> = ArrayList()
    val errorEvent = SingleLiveEvent<TaborError?>()
    val fetchController = FetchController()
    val favoritesLiveData = feedsRepo.favoritesLiveData
    /**
     * This is the next comment page to request. It starts at 1 and is advanced only by
     * loadComments.
     */
    var commentsPage = 1
    /**
     * Assigned in init to this post's entry of commentsRepo.loadingLiveDataMap.
     */
    val loadingLiveData: LiveData<Boolean>
    /**
     * One instance serves both observeForever registrations, so onCleared can remove the same
     * object from each.
     */
    val subscriptionObserver = LoadingObserver(this)
    /**
     * Passed to coroutines launched by spam, so their failures become errorEvent values.
     */
    val exceptionHandler: CoroutineExceptionHandler = ErrorHandler()

    fun loadComments() {
        // While isLoadingComments is set, further calls return without sending a request.
        if (isLoadingComments) {
            return
        }
        isLoadingComments = true
        val repository = commentsRepo
        // Post-increment: the first call requests page 1 and leaves commentsPage at 2.
        val page = commentsPage++
        // empty listener handed over to the repository callback
        val listener = object {}
        // This marks the post as loading in the shared map entry, the same LiveData as
        // loadingLiveData. It uses setValue, so it must run on the main thread.
        repository.loadingLiveDataMap[postId]?.setValue(true)
        val command = GetPostCommentsCommand(repository.commentsPerPage, page, postId)
        // CommentsLoadCallback handles the response; it receives the repository, post id, command
        // and page number.
        repository.taborClient.request(repository, command, CommentsLoadCallback(repository, postId, listener, command, page))
    }

    fun getAuthUserId(): Long {
        return authRepo.userId
    }

    /**
     * Entry point of the loading chain. The forever observers added here stay until onCleared
     * removes them.
     */
    fun loadFavoriteStatus() {
        favoritesLiveData.observeForever(subscriptionObserver)
        loadingLiveData.observeForever(subscriptionObserver)
        // Asynchronous: InterestsCallback later loads the post, while the favorite flag below is
        // read at once.
        feedsRepo.loadInterests(InterestsCallback(this))
        val database = feedsRepo.database
        // The query runs under database.lock on the calling thread, and no matching row leaves the
        // flag false.
        val isFavorite = synchronized(database.lock) {
            val cursor = database.rawQuery(
                "SELECT POST_ID, IS_IN_FAVORITES FROM FAVORITES_POSTS WHERE POST_ID = ?",
                postId.toString()
            )
            // the last matching row decides
            var inFavorites = false
            while (cursor.moveToNext()) {
                // A row counts as favorite only when IS_IN_FAVORITES equals 1.
                inFavorites = cursor.getInt(1) == 1
            }
            cursor.close()
            inFavorites
        }
        // Unlike postValue, setValue requires the main thread.
        favoriteEvent.setValue(isFavorite)
    }

    /**
     * Sends the complaint in viewModelScope, so it is cancelled with the view model, and failures
     * reach errorEvent through exceptionHandler.
     */
    fun spam(data: PostCommentData) {
        viewModelScope.launch(exceptionHandler) {
            profilesRepository.sendCommentComplaint(postId, data)
        }
    }

    /**
     * Asks the server to delete one comment. blockUser reaches DeleteFeedCommentCommand as given,
     * null included, and CommentDeleteCallback handles the outcome.
     */
    fun deleteComment(data: PostCommentData, blockUser: Boolean?) {
        val repository = commentsRepo
        val commentId = data.comment.id
        // empty listener handed over to the repository callback
        val listener = object {}
        repository.loadingLiveDataMap[postId]?.setValue(true)
        val command = DeleteFeedCommentCommand(postId, commentId, blockUser)
        repository.taborClient.request(repository, command, CommentDeleteCallback(repository, postId, listener, commentId))
    }

    /**
     * Sends a sticker as a comment encoded as id:groupId:_, so sticker 5 in group 7 becomes 5:7:_.
     * The value l is passed through unchanged, and the new comment is posted to complaintEvent as
     * a CommentItem.
     */
    fun sendSticker(data: StickerData, l: Long?) {
        val userId = getAuthUserId()
        val groupId = data.groupId
        commentsRepo.sendSticker(userId, postId, data.id.toString() + ":" + groupId + ":_", l, object : PostCommentaryRepository.CommentCallback {
            override fun onCommentAdded(data: PostCommentData) {
                val item = FeedCommentsAdapter.CommentItem(data)
                complaintEvent.postValue(item)
            }

            override fun onError(e: TaborError?) {
                errorEvent.postValue(e)
            }
        })
    }

    /**
     * This undoes the observeForever calls of loadFavoriteStatus. Without it, the repository-held
     * LiveData would keep the observer, and through it this view model, referenced.
     */
    override fun onCleared() {
        favoritesLiveData.removeObserver(subscriptionObserver)
        loadingLiveData.removeObserver(subscriptionObserver)
    }

    /**
     * Installed through exceptionHandler, it turns uncaught exceptions of launched coroutines into
     * errorEvent values instead of letting them propagate.
     */
    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            // TaborErrorException keeps its own error, and other exceptions are wrapped from their
            // message. Exceptions with no message are wrapped from their string form.
            when (e) {
                is TaborErrorException -> {
                    errorEvent.postValue((e as TaborErrorException).error)
                }
                else -> {
                    val message = e.localizedMessage ?: e.toString()
                    errorEvent.postValue(TaborError.makeErrorWithString(message))
                }
            }
        }
    }

    /**
     * Creates the loading LiveData for this post id on first use, so view models for the same post
     * share one entry.
     */
    init {
        val loadingMap = commentsRepo.loadingLiveDataMap
        if (loadingMap[postId] == null) {
            loadingMap[postId] = MutableLiveData<Boolean>()
        }
        loadingLiveData = loadingMap[postId]!!
    }
}
