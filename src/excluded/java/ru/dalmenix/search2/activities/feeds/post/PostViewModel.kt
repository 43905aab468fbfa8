/*
 * Drives one post screen: it loads the interest list, then the post, then pages of comments, and
 * turns each into flat lists of adapter item objects sent out through one-shot events. It also
 * handles favorites, likes, dislikes, sending and removing comments, complaints and post deletion
 * through repository callbacks. The order matters: init must run first, because it attaches
 * forever-observers that onCleared removes and starts fetchInterests. A successful fetchInterests
 * starts fetchPost, and a successful fetchPost requests the first comment page only when the post
 * reports comments. The page counter and request flag are shared by all comment loads, and
 * failures from callbacks or coroutines go to errorEvent.
 */
package ru.dalmenix.search2.activities.feeds.post

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.ArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.IsEmptyPageLiveData
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.feeds.post.adapter.PostAdapter
import ru.dalmenix.search2.activities.feeds.utils.combineText
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dao.PostComplaintReason
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.PostCommentaryRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * postId keys every repository call made here; firstImagePreview is used only to give the first
 * media item of the post a preview size.
 */
class PostViewModel(val postId: Long, private val firstImagePreview: FeedShortContentObject?) : ViewModel() {

    /**
     * Becomes true only after a successful deletePost and is never reset in this class.
     */
    var isPostDeleted = false

    var isPostEdited = false

    /**
     * Stays null until fetchInterests succeeds; reloadPost reuses the cached list instead of
     * fetching it again.
     */
    private var interests: List<InterestData>? = null

    /**
     * The next 1-based comment page to request: it advances when a request is sent, steps back on
     * failure and returns to 1 in reloadPost.
     */
    private var page = 1
    /**
     * Lets only one comment page request run at a time; both the success and the failure callback
     * clear it.
     */
    private var isCommentsRequestActive = false
    private val authRepo by ServiceDelegate<AuthorizationRepository>()
    private val commentsRepo by ServiceDelegate<PostCommentaryRepository>()
    private val feedsRepo by ServiceDelegate<FeedsRepository>()
    private val profilesRepository by ServiceDelegate<ProfilesRepository>()

    val isPostProgressLive: MutableLiveData<Boolean> = feedsRepo.isRequestLive
    /**
     * This progress source is keyed by postId, so it reflects only this post's comment requests.
     */
    val isCommentsProgressLive: LiveData<Boolean> = commentsRepo.getRequestLive(postId)

    val emptyPageLive = IsEmptyPageLiveData()
    val errorEvent = LiveEvent<TaborError>()
    val eventComplaintErrorDialog = LiveEvent<Void>()
    val eventComplaintSuccess = LiveEvent<Boolean>()

    val removePaginationForComments = LiveEvent<Void>()
    val interestsFetchComplete = LiveEvent<Void>()
    val addCommentsData = LiveEvent<List<Any>>()
    val addPostData = LiveEvent<List<Any>>()
    val clearData = LiveEvent<Void>()
    val reloadMenu = LiveEvent<PostData>()
    val shareEnabledLive = MutableLiveData<Boolean>()
    val addPaginationForComments = LiveEvent<Void>()
    val setLikeComplete = LiveEvent<FeedLikesStatus>()
    val setDislikeComplete = LiveEvent<FeedLikesStatus>()
    val addCommentComplete = LiveEvent<PostAdapter.CommentData>()
    val deleteCommentComplete = LiveEvent<Int>()
    val isInFavorites = LiveEvent<Boolean>()
    val showToast = LiveEvent<Int>()
    val deletePostComplete = LiveEvent<Void>()

    var post: PostData? = null
        private set

    var adapterItems = arrayListOf<Any>()

    /**
     * Both progress sources write into the same field, so fetch holds whichever value either of
     * them emitted last.
     */
    private val progressObserver = Observer<Boolean> { pair -> emptyPageLive.fetch = pair}

    /**
     * Used for coroutines launched in viewModelScope: TaborErrorException carries its own error,
     * other exceptions are wrapped from their localized message, and an exception with no message
     * produces no event.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        when (exception) {
            is TaborErrorException -> errorEvent.call(exception.error)
            else -> exception.localizedMessage?.let {
                errorEvent.call(TaborError.makeErrorWithString(it))
            }
        }
    }
    /**
     * On success it both flips the favorite state and shows a toast; on failure only errorEvent
     * fires and isInFavorites keeps its value.
     */
    private fun addPostToFavorites() {
        feedsRepo.addPostToFavorites(postId, object : FeedsRepository.AddPostToFavoritesCallback {
            override fun onAddPostToFavoritesSuccess() {
                isInFavorites.call(true)
                showToast.call(R.string.feeds_post_added_to_favorites)
            }

            override fun onAddPostToFavoritesFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    /**
     * Inserts a SpaceData before each run of same-typed content, including before the first item
     * because oldType starts null; e.g. TEXT, TEXT, PHOTO, PHOTO, TEXT gives Space, Text, Text,
     * Space, Photo, Photo, Space, Text, and the list always ends with DescriptionData.
     */
    private fun createPostResultList(post: PostData): List<Any> {
        val combinedText = combineText(post.content)
        var oldType: PostContentType? = null
        val result = ArrayList<Any>()
        // Only the first media item uses the preview size from the feed
        var imageAdded = false
        for (text in combinedText) {
            when (text.type) {
                PostContentType.TEXT -> {
                    if (oldType != PostContentType.TEXT) {
                        result.add(PostAdapter.SpaceData())
                    }
                    oldType = PostContentType.TEXT
                    // A null text becomes an empty TextData rather than being skipped.
                    result.add(PostAdapter.TextData(text.text ?: ""))
                }
                PostContentType.PHOTO -> {
                    if (oldType != PostContentType.PHOTO) {
                        result.add(PostAdapter.SpaceData())
                    }
                    oldType = PostContentType.PHOTO
                    if (!imageAdded) {
                        imageAdded = true
                        result.add(PostAdapter.PhotoData(text.img ?: "", firstImagePreview?.size))
                    } else {
                        result.add(PostAdapter.PhotoData(text.img ?: ""))
                    }

                }
                PostContentType.VIDEO -> {
                    if (oldType != PostContentType.VIDEO) {
                        result.add(PostAdapter.SpaceData())
                    }
                    oldType = PostContentType.VIDEO
                    if (!imageAdded) {
                        imageAdded = true
                        result.add(PostAdapter.VideoData(text.youtubeVideoId ?: "", text.img ?: "", firstImagePreview?.size))
                    } else {
                        result.add(PostAdapter.VideoData(text.youtubeVideoId ?: "", text.img ?: ""))
                    }
                }
                PostContentType.GIF -> {
                    if (oldType != PostContentType.GIF) {
                        result.add(PostAdapter.SpaceData())
                    }
                    oldType = PostContentType.GIF
                    if (!imageAdded) {
                        imageAdded = true
                        // GIF items need a non-null contentObject; otherwise the !! throws and no
                        // list is built.
                        result.add(PostAdapter.GifData(text.contentObject!!, firstImagePreview?.size))
                    } else {
                        result.add(PostAdapter.GifData(text.contentObject!!))
                    }

                }
            }
        }
        // Private posts get an extra SpaceData(20) between the content and the description.
        if (post.post.postType == PostType.PRIVATE) {
            result.add(PostAdapter.SpaceData(20))
        }
        result.add(PostAdapter.DescriptionData(post.post, post.user))
        return result
    }

    /**
     * Post loading is chained behind this call, so when interests fail the post is never
     * requested; interestsFetchComplete fires once fetchPost has been started, not after it
     * finishes.
     */
    private fun fetchInterests() {
        feedsRepo.fetchInterests(object : FeedsRepository.FetchInterestsCallback {
            override fun onFetchInterestsSuccess(interests: List<InterestData>) {
                this@PostViewModel.interests = interests
                fetchPost()
                interestsFetchComplete.call()
            }

            override fun onFetchInterestsFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    private fun fetchPost() {
        feedsRepo.fetchPost(postId, interests, object : FeedsRepository.GetPostCallback {
            override fun onGetPostSuccess(post: PostData) {
                this@PostViewModel.post = post
                addPostData.call(createPostResultList(post))
                reloadMenu.call(post)
                // Sharing is enabled only for PUBLIC posts with a nonzero interestId.
                shareEnabledLive.value = post.post.interestId != 0L && post.post.postType == PostType.PUBLIC
                // With comments, the first page is requested and a pagination row is added; with
                // zero comments a single EmptyCommentData placeholder is sent and no pagination is
                // added.
                if (post.post.commentCount > 0) {
                    fetchCommentsPage()
                    addPaginationForComments.call()
                } else {
                    addCommentsData.call(listOf<Any>(PostAdapter.EmptyCommentData()))
                }
            }

            override fun onGetPostFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    /**
     * On success it marks isPostDeleted before firing deletePostComplete, so observers of the
     * event already see the flag set.
     */
    fun deletePost() {
        feedsRepo.deletePost(postId, object : FeedsRepository.DeletePostCallback {
            override fun onDeletePostSuccess() {
                isPostDeleted = true
                deletePostComplete.call()
            }

            override fun onDeletePostFailure(error: TaborError) {
                errorEvent.call(error)
            }

        })
    }

    fun fetchCommentsPage() {
        // A call made while a page is loading is dropped, not queued.
        if (isCommentsRequestActive) return

        isCommentsRequestActive = true
        // page++ passes the current value and then advances it, so the first call asks for page 1
        // and leaves page at 2.
        commentsRepo.fetchCommentPage(page++, postId, object : PostCommentaryRepository.GetPostCommentsCallback {
            override fun onGetPostCommentsSuccess(data: List<PostCommentData>, page: Int, pageCount: Int) {
                // Here page is the callback parameter reported back, not the field; e.g. page 3 of
                // pageCount 3 removes the pagination row.
                if (pageCount <= page) {
                    removePaginationForComments.call()
                }

                // Dividers go only between comments, so 3 comments give Comment, Divider, Comment,
                // Divider, Comment; an empty page yields the EmptyCommentData placeholder.
                val items = if (data.isNotEmpty()) {
                    val result = mutableListOf<Any>()
                    for (i in data.indices) {
                        if (i > 0) {
                            result.add(PostAdapter.DividerData())
                        }
                        result.add(PostAdapter.CommentData(data[i]))
                    }
                    result
                } else {
                    listOf(PostAdapter.EmptyCommentData())
                }

                addCommentsData.call(items)

                isCommentsRequestActive = false
            }

            override fun onGetPostCommentsFailure(error: TaborError) {
                // Here page is the field, so stepping it back makes the next call retry the same
                // page number.
                page--
                isCommentsRequestActive = false
                errorEvent.call(error)
            }

        })
    }

    /**
     * Read from authRepo on every access rather than cached.
     */
    val myProfileId: Long
        get() = authRepo.curId

    /**
     * observeForever is not tied to a lifecycle, which is why onCleared removes the same observer;
     * the favorite state is set with value from the repository's current answer instead of going
     * through call.
     */
    fun init() {
        isPostProgressLive.observeForever(progressObserver)
        isCommentsProgressLive.observeForever(progressObserver)
        fetchInterests()
        isInFavorites.value = feedsRepo.isPostInFavorites(postId)
    }

    override fun onCleared() {
        isPostProgressLive.removeObserver(progressObserver)
        isCommentsProgressLive.removeObserver(progressObserver)
    }

    fun onComplaintComment(data: PostCommentData) {
        // The complaint and the hide run in sequence inside one coroutine; if either throws,
        // exceptionHandler reports it and the later steps are skipped.
        viewModelScope.launch(exceptionHandler) {
            profilesRepository.complaintCommentFeedPostsAll(data.user.id, postId, data.comment.id)
            commentsRepo.hideComment(postId, data.comment.id)

            // This class only reads and clears adapterItems; the position is looked up by comment
            // id among CommentData items, and indexOfFirst gives -1 when none matches.
            val position = adapterItems.indexOfFirst {
                if (it is PostAdapter.CommentData) {
                    return@indexOfFirst it.comment.comment.id == data.comment.id
                }
                return@indexOfFirst false
            }
            deleteCommentComplete.call(position)

            // When no CommentData remains in adapterItems, the empty placeholder is sent.
            if (adapterItems.count { it is PostAdapter.CommentData } == 0) {
                addCommentsData.call(listOf<Any>(PostAdapter.EmptyCommentData()))
            }
        }
    }

    /**
     * The position is found by the commentId the callback returns, and complaint is passed on
     * unchanged, null by default.
     */
    fun onRemoveComment(data: PostCommentData, complaint: Boolean? = null) {
        commentsRepo.removeComment(postId, data.comment.id, complaint, object : PostCommentaryRepository.DeleteFeedCommentCallback {
            override fun onDeleteFeedCommentsSuccess(commentId: Long) {
                val position = adapterItems.indexOfFirst {
                    if (it is PostAdapter.CommentData) {
                        return@indexOfFirst it.comment.comment.id == commentId
                    }
                    return@indexOfFirst false
                }
                deleteCommentComplete.call(position)

                if (adapterItems.count { it is PostAdapter.CommentData } == 0) {
                    addCommentsData.call(listOf<Any>(PostAdapter.EmptyCommentData()))
                }
            }

            override fun onDeleteFeedCommentsFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    /**
     * The new comment is only delivered through addCommentComplete; placing it in the list is left
     * to that event's observers.
     */
    fun onSendComment(message: String, replyProfileId: Long? = null) {
        commentsRepo.addComment(myProfileId, postId, message, replyProfileId, object : PostCommentaryRepository.PostFeedCommentCallback {
            override fun onPostFeedCommentsSuccess(postCommentData: PostCommentData) {
                addCommentComplete.call(PostAdapter.CommentData(postCommentData))
            }

            override fun onPostFeedCommentsFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    fun onSendSticker(sticker: StickerData, replyProfileId: Long? = null) {
        // A sticker is sent as an ordinary comment whose text encodes it; e.g. groupId 5 and id 12
        // give ":5_12:".
        commentsRepo.addComment(myProfileId, postId, ":${sticker.groupId}_${sticker.id}:", replyProfileId, object : PostCommentaryRepository.PostFeedCommentCallback {
            override fun onPostFeedCommentsSuccess(postCommentData: PostCommentData) {
                addCommentComplete.call(PostAdapter.CommentData(postCommentData))
            }

            override fun onPostFeedCommentsFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    /**
     * Clears the shown items and restarts comment paging at page 1, then refetches only the post,
     * using the cached interests.
     */
    fun reloadPost() {
        removePaginationForComments.call()
        clearData.call()
        adapterItems.clear()
        page = 1
        fetchPost()
    }

    fun sendPostComplaint(reason: PostComplaintReason, comment: String?, hide: Boolean) {
        commentsRepo.sendPostComplaint(postId, reason, comment, hide, object : PostCommentaryRepository.SendComplaintCallback {
            override fun onSendComplaintSuccess() {
                eventComplaintSuccess.call(hide)
            }

            override fun onSendComplaintFailure(error: TaborError) {
                // Error code 100 gets its own dialog event; any other error goes to errorEvent,
                // and on success the hide flag is passed to observers.
                if (error.hasError(100))
                    eventComplaintErrorDialog.call()
                else
                    errorEvent.call(error)
            }
        })
    }

    /**
     * The postId parameter shadows the property, so this can target any post; the postId returned
     * by the callback is not used.
     */
    fun setDislikeForPost(postId: Long) {
        feedsRepo.setDislikeForPost(postId, object : FeedsRepository.SetDislikeForPostCallback {
            override fun onDislikeChangeFailure(error: TaborError) {
                errorEvent.call(error)
            }

            override fun onDislikeChangeSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                setDislikeComplete.call(feedLikesStatus)
            }
        })
    }

    /**
     * Like setDislikeForPost, the parameter shadows the property, and only the returned
     * FeedLikesStatus is passed on.
     */
    fun setLikeForPost(postId: Long) {
        feedsRepo.setLikeForPost(postId, object : FeedsRepository.SetLikeForPostCallback {
            override fun onLikeChangeFailure(error: TaborError) {
                errorEvent.call(error)
            }

            override fun onLikeChangeSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                setLikeComplete.call(feedLikesStatus)
            }
        })
    }

    fun switchIsInFavoritesState() {
        // A null state counts as not in favorites, so the first switch before init sets a value
        // adds the post.
        if (isInFavorites.value == true) {
            removePostFromFavorites()
        } else {
            addPostToFavorites()
        }
    }

    private fun removePostFromFavorites() {
        // On success the favorite state becomes false and a toast is shown; on failure only
        // errorEvent fires.
        feedsRepo.removePostFromFavorites(postId, object : FeedsRepository.RemovePostFromFavoritesCallback {
            override fun onRemovePostFromFavoritesSuccess() {
                isInFavorites.call(false)
                showToast.call(R.string.feeds_post_removed_from_favorites)
            }

            override fun onRemovePostFromFavoritesFailure(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }
}
