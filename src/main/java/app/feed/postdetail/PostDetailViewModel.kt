/*
 * Backs a post detail screen by loading the user's interests, then the post, then pages of its
 * comments, and by running comment, favorite, like and complaint actions through repository
 * callbacks. Results leave only through one-shot LiveEvent fields and isPublicLive, which the
 * screen observes. start() must be called first: it registers the forever observers that onCleared
 * later removes and begins the interests → post → comments chain. pageNumber, isPageLoading and
 * commentItems hold the paging state that loadNextCommentsPage, refresh and the comment removal
 * methods share. Errors from callbacks go straight to errorEvent, while the one coroutine path
 * reports through PostDetailExceptionHandler.
 */
package app.feed.postdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.PhotoComplaintReason
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.mergeTextContents
import feed.comments.CommentsAdapter
import kotlinx.coroutines.launch
import resources.MessageStrings
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import app.messages.FeedCommentRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * firstImagePreview may be null. Only its size is used, and only for the first media item of the
 * post.
 */
class PostDetailViewModel(val postId: Long, private val firstImagePreview: FeedShortContentObject?) : ViewModel() {

    /**
     * Each repository is resolved through ServiceDelegate by its class and is not passed in
     * through the constructor.
     */
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val commentsRepo: FeedCommentRepository by ServiceDelegate(FeedCommentRepository::class.java)
    private val feedsRepo: FeedsRepository by ServiceDelegate(FeedsRepository::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * Paging is 1-based. This holds the page that the next request will ask for, and refresh sets
     * it back to 1.
     */
    private var pageNumber = 1
    var post: PostData? = null
        private set
    var isSaved: Boolean = false
        private set
    private var isPageLoading = false
    /**
     * Stays null until loadInterests succeeds. loadPost then receives whatever value it holds, so
     * a refresh reuses the interests already fetched.
     */
    private var interests: List<InterestData>? = null

    var isReported: Boolean = false
        private set

    val isPublicLive = MutableLiveData<Boolean>()

    /**
     * This and commentsAvailable feed the same loadingObserver. They are observed forever from
     * start and must be released in onCleared.
     */
    val feedStateLive = feedsRepo.loadingState
    val commentsAvailable = commentsRepo.getLoadingState(postId)
    private val loadingState = ZeroCountLiveData()

    private val loadingObserver = Observer<Boolean> {
        loadingState.updateFlag(it)
    }

    /**
     * Used only by deleteComment's coroutine. It turns uncaught exceptions into errorEvent posts.
     */
    private val exceptionHandler = PostDetailExceptionHandler(this)

    val errorEvent = LiveEvent<TaborError?>()
    val accessDeniedEvent = LiveEvent<Void?>()
    val reportResultEvent = LiveEvent<Boolean>()
    val lastPageEvent = LiveEvent<Void?>()
    val interestsLoadedEvent = LiveEvent<Void?>()
    val feedItemsEvent = LiveEvent<List<Any>>()
    val contentItemsEvent = LiveEvent<List<Any>>()
    val refreshEvent = LiveEvent<Void?>()
    val postLoadedEvent = LiveEvent<PostData>()
    val commentsReadyEvent = LiveEvent<Void?>()
    val unlikeStatusEvent = LiveEvent<FeedLikesStatus>()
    val likeStatusEvent = LiveEvent<FeedLikesStatus>()
    val newCommentEvent = LiveEvent<CommentsAdapter.CommentItem>()
    val commentPositionEvent = LiveEvent<Int>()
    val actionStateEvent = LiveEvent<Boolean>()
    val messageEvent = LiveEvent<Int>()
    val dialogCloseEvent = LiveEvent<Void?>()

    /**
     * Read from authRepo on every access and not cached, so it reflects the current session when a
     * comment is sent.
     */
    val currentUserId: Long
        get() = authRepo.userId

    /**
     * deleteComment and complainAboutComment search this list to find a comment's adapter
     * position. refresh clears it.
     */
    var commentItems: ArrayList<Any> = ArrayList()

    /**
     * Adjacent text blocks are merged first. A SpaceItem goes in each time the content type
     * changes, and only the first photo, video or GIF gets the preview size. For example, TEXT,
     * PHOTO, PHOTO, TEXT becomes Space, Text, Space, Photo(with size), Photo, Space, Text, then
     * the PostItem.
     */
    private fun buildPostItems(post: PostData): List<Any> {
        val contents = post.content.mergeTextContents()
        val items = arrayListOf<Any>()
        var lastContentType: PostContentType? = null
        var isPreviewSet = false
        for (contentData in contents) {
            when (contentData.type) {
                PostContentType.TEXT -> {
                    if (lastContentType != PostContentType.TEXT) {
                        items.add(CommentsAdapter.SpaceItem())
                    }
                    lastContentType = PostContentType.TEXT
                    items.add(CommentsAdapter.TextItem(contentData.text ?: ""))
                }
                PostContentType.PHOTO -> {
                    if (lastContentType != PostContentType.PHOTO) {
                        items.add(CommentsAdapter.SpaceItem())
                    }
                    lastContentType = PostContentType.PHOTO
                    val url = contentData.img ?: ""
                    if (!isPreviewSet) {
                        items.add(CommentsAdapter.PhotoItem(url, firstImagePreview?.size))
                        isPreviewSet = true
                    } else {
                        items.add(CommentsAdapter.PhotoItem(url))
                    }
                }
                PostContentType.VIDEO -> {
                    if (lastContentType != PostContentType.VIDEO) {
                        items.add(CommentsAdapter.SpaceItem())
                    }
                    lastContentType = PostContentType.VIDEO
                    if (!isPreviewSet) {
                        items.add(CommentsAdapter.YoutubeItem(contentData.youtubeVideoId ?: "", contentData.img ?: "",firstImagePreview?.size))
                        isPreviewSet = true
                    } else {
                        items.add(CommentsAdapter.YoutubeItem(contentData.youtubeVideoId ?: "", contentData.img ?: ""))
                    }
                }
                PostContentType.GIF -> {
                    if (lastContentType != PostContentType.GIF) {
                        items.add(CommentsAdapter.SpaceItem())
                    }
                    lastContentType = PostContentType.GIF
                    // A GIF entry must carry contentObject, because the non-null assertion throws
                    // otherwise.
                    val url = contentData.contentObject!!
                    if (!isPreviewSet) {
                        items.add(CommentsAdapter.ShortContentItem(url,firstImagePreview?.size))
                        isPreviewSet = true
                    } else {
                        items.add(CommentsAdapter.ShortContentItem(url))
                    }
                }
            }
        }
        // Private posts get an extra SpaceItem(20) before the PostItem, which always ends the
        // list.
        if (post.post.postType == PostType.PRIVATE) {
            items.add(CommentsAdapter.SpaceItem(20))
        }
        items.add(CommentsAdapter.PostItem(post.post, post.user))
        return items
    }

    /**
     * On success it posts false to actionStateEvent, which onActionClicked reads to choose the
     * next toggle direction.
     */
    private fun unsubscribe() {
        feedsRepo.removePostFromFavorites(postId, object : FeedsRepository.DeletePostFromFavoritesCallback {
            override fun onSuccess() {
                actionStateEvent.post(false)
                messageEvent.post(MessageStrings.postRemovedFromFavorites)
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    private fun subscribe() {
        feedsRepo.addPostToFavorites(postId, object : FeedsRepository.AddPostCallback {
            override fun onSuccess() {
                actionStateEvent.post(true)
                messageEvent.post(MessageStrings.postAddedToFavorites)
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    /**
     * Interests must be loaded before the post because loadPost takes them. This gives the chain
     * start → loadInterests → loadComments → loadNextCommentsPage.
     */
    private fun loadInterests() {
        feedsRepo.loadInterests(object : FeedsRepository.InterestsCallback {
            override fun onSuccess(interests: List<InterestData>) {
                this@PostDetailViewModel.interests = interests
                loadComments()
                interestsLoadedEvent.clear()
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    private fun loadComments() {
        feedsRepo.loadPost(postId, interests, object : FeedsRepository.PostCallback {
            override fun onSuccess(post: PostData) {
                this@PostDetailViewModel.post = post
                contentItemsEvent.post(buildPostItems(post))
                postLoadedEvent.post(post)
                // The value is true only when the post has a non-zero interestId and is PUBLIC. A
                // PUBLIC post with interestId 0 yields false.
                isPublicLive.value = post.post.interestId != 0 && post.post.postType == PostType.PUBLIC
                // With no comments, no page request is made. A single LoadingItem is posted
                // instead.
                if (post.post.commentCount > 0) {
                    loadNextCommentsPage()
                    commentsReadyEvent.clear()
                } else {
                    feedItemsEvent.post(listOf(CommentsAdapter.LoadingItem()))
                }
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    /**
     * The favorite state is read synchronously from the repository and set directly. Later changes
     * come only from subscribe and unsubscribe.
     */
    fun start() {
        feedStateLive.observeForever(loadingObserver)
        commentsAvailable.observeForever(loadingObserver)
        loadInterests()
        actionStateEvent.setValue(feedsRepo.isPostFavorite(postId))
    }

    /**
     * The two repository calls run in order inside the coroutine. If either throws, the rest of
     * the block is skipped and the handler posts the error.
     */
    fun deleteComment(data: PostCommentData) {
        viewModelScope.launch(exceptionHandler) {
            profilesRepository.complainAboutFeedPost(data.user.id, postId, data.comment.id)
            commentsRepo.hideComment(postId, data.comment.id)
            // indexOfFirst returns -1 when no matching CommentItem is in commentItems, and that
            // value is posted unchanged.
            val index = commentItems.indexOfFirst { it is CommentsAdapter.CommentItem && it.comment.comment.id == data.comment.id }
            commentPositionEvent.post(index)
            // When no CommentItem remains in commentItems, a lone LoadingItem replaces the feed.
            if (commentItems.count { it is CommentsAdapter.CommentItem } == 0) {
                feedItemsEvent.post(listOf(CommentsAdapter.LoadingItem()))
            }
        }
    }

    fun complainAboutComment(data: PostCommentData, complaint: Boolean? = null) {
        commentsRepo.deleteComment(postId, data.comment.id, complaint, object : FeedCommentRepository.DeleteCommentCallback {
            override fun onSuccess(commentId: Long) {
                // The search uses the id that the repository hands back, not the one passed in.
                val index = commentItems.indexOfFirst { it is CommentsAdapter.CommentItem && it.comment.comment.id == commentId }
                commentPositionEvent.post(index)
                if (commentItems.count { it is CommentsAdapter.CommentItem } == 0) {
                    feedItemsEvent.post(listOf(CommentsAdapter.LoadingItem()))
                }
            }

            override fun onFailure(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    fun sendComment(message:String,replyProfileId:Long? = null) {
        commentsRepo.postComment(currentUserId, postId, message, replyProfileId, object : FeedCommentRepository.PostCommentCallback {
            override fun onSuccess(postCommentData: PostCommentData) {
                newCommentEvent.post(CommentsAdapter.CommentItem(postCommentData))
            }

            override fun onFailure(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    fun sendSticker(sticker: StickerData, replyProfileId: Long? = null) {
        // A sticker travels as comment text in the form ":groupId_id:", so group 3 with sticker 12
        // becomes ":3_12:".
        commentsRepo.postComment(currentUserId, postId, ":${sticker.groupId}_${sticker.id}:", replyProfileId, object : FeedCommentRepository.PostCommentCallback {
            override fun onSuccess(postCommentData: PostCommentData) {
                newCommentEvent.post(CommentsAdapter.CommentItem(postCommentData))
            }

            override fun onFailure(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    /**
     * Paging state is reset before loadComments so that the first page is requested again.
     * Interests are not fetched again.
     */
    fun refresh() {
        lastPageEvent.clear()
        refreshEvent.clear()
        commentItems.clear()
        pageNumber = 1
        loadComments()
    }

    fun reportPost(reason: PhotoComplaintReason, comment: String?, isHide: Boolean) {
        commentsRepo.sendComplaint(postId, reason, comment, isHide, object : FeedCommentRepository.CompletionCallback {
            override fun onSuccess() {
                reportResultEvent.post(isHide)
            }

            override fun onFailure(error: TaborError) {
                // An error carrying code 100 goes to accessDeniedEvent and returns early, so it
                // never reaches errorEvent.
                if (error.hasError(100)) {
                    accessDeniedEvent.clear()
                    return
                }
                errorEvent.post(error)
            }
        })
    }

    fun likePost(postId: Long) {
        feedsRepo.dislikePost(postId, object : FeedsRepository.PostDislikeCallback {
            override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                this@PostDetailViewModel.likeStatusEvent.post(feedLikesStatus)
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    fun unlikePost(postId: Long) {
        feedsRepo.likePost(postId, object : FeedsRepository.PostLikeCallback {
            override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                unlikeStatusEvent.post(feedLikesStatus)
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    fun setSaved(value: Boolean) {
        isSaved = value
    }

    fun setReported(value: Boolean) {
        isReported = value
    }

    /**
     * A null or false state counts as not favorite and leads to subscribe. Only true leads to
     * unsubscribe.
     */
    fun onActionClicked() {
        if (actionStateEvent.value == true) {
            unsubscribe()
        } else {
            subscribe()
        }
    }

    fun savePost() {
        feedsRepo.deletePost(postId, object : FeedsRepository.DeletePostListener {
            override fun onSuccess() {
                setSaved(true)
                dialogCloseEvent.clear()
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }
        })
    }

    /**
     * isPageLoading stops overlapping page requests. pageNumber moves on as soon as the request is
     * sent, and goes back if it fails.
     */
    fun loadNextCommentsPage() {
        // Calls made while a page is in flight are dropped, not queued.
        if (isPageLoading) {
            return
        }
        isPageLoading = true
        // The post-increment sends the current page and then advances it. The first call asks for
        // page 1 and leaves pageNumber at 2.
        commentsRepo.loadComments(pageNumber++, postId, object : FeedCommentRepository.CommentsCallback {
            override fun onLoaded(data: List<PostCommentData>, page: Int, pageCount: Int) {
                // Reaching the last page is detected when pageCount <= page. For example, page 3
                // of 3 fires lastPageEvent.
                if (pageCount <= page) {
                    lastPageEvent.clear()
                }
                // A PlaceholderItem goes between comments but not before the first one, so three
                // comments give C, P, C, P, C. An empty page becomes a single LoadingItem.
                val items = if (data.isNotEmpty()) {
                    val result = arrayListOf<Any>()
                    for (i in data.indices) {
                        if (i > 0) {
                            result.add(CommentsAdapter.PlaceholderItem())
                        }
                        result.add(CommentsAdapter.CommentItem(data[i]))
                    }
                    result
                } else listOf(CommentsAdapter.LoadingItem())
                feedItemsEvent.post(items)
                isPageLoading = false
            }

            override fun onFailure(error: TaborError) {
                // Cleared on failure too, so a later call can request the same page again.
                pageNumber--
                isPageLoading = false
                errorEvent.post(error)
            }
        })
    }

    /**
     * This removes the forever observers added in start. Without it, the repository LiveData would
     * keep this view model referenced after the screen is gone.
     */
    override fun onCleared() {
        feedStateLive.removeObserver(loadingObserver)
        commentsAvailable.removeObserver(loadingObserver)
    }
}
