/*
 * Wraps the CoreTaborClient feed commands and the local FeedCache behind callback-based and
 * suspend methods for posts, likes, favorites, interests, ratings and post drafts. Each network
 * method builds a command, sends it with client.request, then reads the filled-in command fields
 * in the success callback and hands them to the caller, sometimes writing them to the cache first.
 * Feed pages flow from loadFeeds through loadFeedsStatic, which makes sure interests are known,
 * labels the posts and stores the page under a key from FeedListType.hashFor. getFeedsPagedList
 * builds one paged LiveData per key over that cache and asks for the next server page when its end
 * is reached. A single loadingState flag is raised before most requests and lowered in their
 * callbacks.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.createpost.CreatePostItem
import app.data.FeedCache
import app.delegates.awaitCommand
import ru.dalmenix.search2.dao.data.feeds.CreatePostData
import android.os.AsyncTask
import app.feed6.FeedListType
import app.media.MediaUploadState
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.AddAuthorToFavoritesCommand
import ru.dalmenix.search2.client.commands.AddPostToFavoritesCommand
import ru.dalmenix.search2.client.commands.CreateFeedsDraftPostCommand
import ru.dalmenix.search2.client.commands.DeleteAuthorFromFavoritesCommand
import ru.dalmenix.search2.client.commands.DeletePostCommand
import ru.dalmenix.search2.client.commands.DeletePostFromFavoritesCommand
import ru.dalmenix.search2.client.commands.GetDradeZaCommand
import ru.dalmenix.search2.client.commands.GetFeedAuthorInfoCommand
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.client.commands.GetInterestsSettingsCommand
import ru.dalmenix.search2.client.commands.GetIsAuthorInFavoritesCommand
import ru.dalmenix.search2.client.commands.GetMessagesFeedsCommand
import ru.dalmenix.search2.client.commands.GetMyRatingAsFeedAuthorCommand
import ru.dalmenix.search2.client.commands.GetPostCommand
import ru.dalmenix.search2.client.commands.GetYoutubeVideoInfo
import ru.dalmenix.search2.client.commands.InterestsCommand
import ru.dalmenix.search2.client.commands.PostFeedsVoteCommand
import ru.dalmenix.search2.client.commands.FenvoVanSettingsCommand
import ru.dalmenix.search2.client.commands.RemovePostPhotoCommand
import ru.dalmenix.search2.client.commands.RemovePostVideoCommand
import ru.dalmenix.search2.client.commands.UpdatePostCommand
import ru.dalmenix.search2.client.commands.UploadPostImageCommand
import ru.dalmenix.search2.client.commands.UploadPostVideoCommand
import ru.dalmenix.search2.data.FeedMessageData
import ru.dalmenix.search2.data.feed.FeedAuthor
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesPost
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import java.util.Collections

/**
 * Holds no connection state of its own beyond the three maps and flags below; every network call
 * passes this repository as the first argument to the client, alongside the command.
 */
class FeedsRepository(taborClient: CoreTaborClient, private val feedsDao: FeedCache) {
    interface FeedsCallback {
        fun onSuccess(feeds: List<FeedListData>)
        fun onError(error: TaborError)
    }

    interface DeletePostListener {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface FeedAuthorInfoListener {
        fun onSuccess(info: FeedAuthorInfoData)
        fun onError(error: TaborError?)
    }

    interface AddAuthorCallback {
        fun onSuccess()
        fun onError(error: TaborError)
    }

    interface InterestsSettingsLoadCallback {
        fun onSuccess(settings: List<Int>)
        fun onError(error: TaborError?)
    }

    interface InterestsSettingsCallback {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface CreateDraftPostCallbackListener {
        fun onSuccess(postsTodayLeft: Int, postId: Long)
        fun onError(error: TaborError?)
    }

    /**
     * Success can still carry a server error string alongside a null thumbnail or photo id, so
     * callers must check the error argument even in onSuccess.
     */
    interface UploadPostImageCallbackListener {
        fun onSuccess(thumbnail: String?, photoId: Long?, error: String?)
        fun onError(error: TaborError?)
    }

    interface AddPostCallback {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface UploadPostVideoCallbackListener {
        fun onSuccess(thumbnail: String?, photoId: Long?, error: String?)
        fun onError(error: TaborError?)
    }

    interface RemovePostPhotoListener {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface RemovePostVideoListener {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface UpdatePostListener {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface YoutubeTitleCallback {
        fun onSuccess(title: String)
        fun onError(error: TaborError?)
    }

    interface PostCallback {
        fun onSuccess(post: PostData)
        fun onError(error: TaborError?)
    }

    interface DradeZaCallback {
        fun onSuccess(dradeZa: List<FeedAuthor>)
        fun onError(error: TaborError)
    }

    interface InterestsCallback {
        fun onSuccess(interests: List<InterestData>)
        fun onError(error: TaborError?)
    }

    interface IsInFavoritesCallback {
        fun onSuccess(isInFavorites: Boolean)
        fun onError(error: TaborError)
    }

    /**
     * Receives the vote status returned by the server together with the post id it applies to,
     * after the cache has already been updated.
     */
    interface PostLikeCallback {
        fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long)
        fun onError(error: TaborError?)
    }

    interface DeleteAuthorCallback {
        fun onSuccess()
        fun onError(error: TaborError)
    }

    interface MyRatingCallback {
        fun onSuccess(rating: Double, position: Int, difference: Double, target: Int)
        fun onError(error: TaborError)
    }

    interface DeletePostFromFavoritesCallback {
        fun onSuccess()
        fun onError(error: TaborError?)
    }

    interface PostDislikeCallback {
        fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long)
        fun onError(error: TaborError?)
    }

    /**
     * Assigned once in init from the constructor argument and exposed publicly so other code can
     * send commands on the same client.
     */
    val client: CoreTaborClient
    /**
     * One LiveData per feed key, reused by every caller asking for the same search parameters
     * until clearPagedLists empties the map.
     */
    private val pagedLists = LinkedHashMap<Int, LiveData<PagedList<FeedListData>>>()
    /**
     * Every read and write happens inside synchronized(feedMessageCache), and entries stay until
     * the repository is dropped.
     */
    private val feedMessageCache = LinkedHashMap<Long, FeedMessageData>()
    /**
     * Shared by all requests at once, so when two run together the first one to finish sets it
     * back to false while the other is still pending.
     */
    val loadingState = MutableLiveData<Boolean>()

    init {
        this.client = taborClient
    }

    /**
     * Writes the cache post flag, which isProfileFavorite reads back.
     */
    fun setProfileShown(profileId: Long, isShown: Boolean) {
        feedsDao.setPostFlag(profileId, isShown)
    }

    /**
     * Writes the cache comment flag, which isProfileBlocked reads back.
     */
    fun setProfileNotified(profileId: Long, isShown: Boolean) {
        feedsDao.setCommentFlag(profileId, isShown)
    }

    /**
     * Writes the cache profile flag, which isProfileHidden reads back.
     */
    fun setProfileMuted(profileId: Long, isShown: Boolean) {
        feedsDao.setProfileFlag(profileId, isShown)
    }

    /**
     * Later getFeedsPagedList calls build fresh LiveData objects; observers of the old ones keep
     * them but they are no longer handed out.
     */
    fun clearPagedLists() {
        pagedLists.clear()
    }

    fun isProfileFavorite(profileId: Long): Boolean {
        return feedsDao.isPostFlagged(profileId)
    }

    fun isProfileBlocked(profileId: Long): Boolean {
        return feedsDao.isCommentFlagged(profileId)
    }

    fun isProfileHidden(profileId: Long): Boolean {
        return feedsDao.isProfileFlagged(profileId)
    }

    fun isPostFavorite(postId: Long): Boolean {
        return feedsDao.isFavorite(postId)
    }

    /**
     * Never touches the network; returns null until loadFeedMessage has stored a message for this
     * id.
     */
    fun getCachedFeedMessage(postId: Long): FeedMessageData? {
        synchronized(feedMessageCache) {
            return feedMessageCache[postId]
        }
    }

    /**
     * Returns the cached message if present, otherwise suspends on the command and caches the
     * result.
     */
    suspend fun loadFeedMessage(postId: Long): FeedMessageData {
        // The lock is released before the network call, so two callers asking for the same
        // uncached id can both fetch it and the later write replaces the earlier one.
        synchronized(feedMessageCache) {
            val cached = feedMessageCache[postId]
            if (cached != null) return cached
        }
        val command = GetMessagesFeedsCommand(postId)
        client.awaitCommand(this, command)
        // Throws a NullPointerException if the command finished without filling feedMessageData.
        val result = command.feedMessageData!!
        synchronized(feedMessageCache) { feedMessageCache[postId] = result }
        return result
    }

    fun getFeedsPagedList(
        searchType: GetFeedsCommand.SearchType = GetFeedsCommand.SearchType.ALL,
        searchPeriod: GetFeedsCommand.SearchPeriod? = null,
        interestId: Int? = null, userId: Long? = null
    ): LiveData<PagedList<FeedListData>> {
        // The same four parameters always give the same key, so the paged list, the cache pages
        // and loadFeedsStatic all meet on one value.
        val key: Int = FeedListType.hashFor(searchType, searchPeriod, interestId, userId)
        if (!pagedLists.containsKey(key)) {
            // Requests the next page from the server once the cached list runs out
            val boundaryCallback: PagedList.BoundaryCallback<FeedListData> =
                object : PagedList.BoundaryCallback<FeedListData>() {
                    // The next page is derived from the page stored on the last loaded item, e.g.
                    // an item from page 2 triggers a request for page 3, whose results loadFeeds
                    // writes to the cache under the same key.
                    override fun onItemAtEndLoaded(itemAtEnd: FeedListData) {
                        loadFeeds(itemAtEnd.page + 1, searchType, searchPeriod, interestId, userId)
                    }
                }
            // Page size 20 with fetching on the AsyncTask thread pool; the data source comes from
            // the cache for this key, so the list shows what the cache holds rather than the raw
            // server response.
            pagedLists[key] = LivePagedListBuilder(feedsDao.sourceFactory(key), 20)
                .setFetchExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                .setBoundaryCallback(boundaryCallback)
                .build()
        }
        // The entry is present here because it was either built just above or on an earlier call.
        return pagedLists[key]!!
    }

    /**
     * Rebuilds the draft editor items for a profile from saved cache rows, in the order the cache
     * returns them.
     */
    fun loadCreatePostData(profileId: Long): List<Any> {
        val states = feedsDao.loadCreatePostState(profileId)
        val results = ArrayList<Any>()
        for (state in states) {
            val text = state.text
            // A row with text is always a text item, whatever its media fields hold.
            if (text != null) {
                results.add(CreatePostItem.TextItem(text))
            } else if (!state.isLoading) {
                results.add(
                    MediaUploadState(
                        state.isLoading,
                        state.uPath,
                        state.photoId,
                        state.thumbnail,
                        state.error,
                        state.videoId,
                        state.videoTitle
                    )
                )
            }
        }
        return results
    }

    /**
     * Turns editor items into cache rows tagged with their list index and hands them all to
     * saveCreatePostState for this profile.
     */
    fun saveCreatePostData(data: List<Any>, profileId: Long) {
        // Each item keeps its position in the list; unsupported items are dropped
        val entities = data.mapIndexed { index, item ->
            var entity: CreatePostData? = null
            // Media items copy every upload field and clear text, so loadCreatePostData will treat
            // the row as media.
            if (item is MediaUploadState) {
                entity = CreatePostData()
                entity.isLoading = item.isLoading
                entity.position = index
                entity.text = null
                entity.error = item.error
                entity.photoId = item.photoId
                entity.thumbnail = item.thumbnail
                entity.uPath = item.uPath
                entity.videoId = item.videoId
                entity.videoTitle = item.videoTitle
            } else if (item is CreatePostItem.TextItem) {
                entity = CreatePostData()
                entity.position = index
                entity.text = item.text
            }
            entity
        }
        // Items of any other type become null and are filtered out, but their index was already
        // used, so positions can have gaps, e.g. [text, other, media] saves positions 0 and 2.
        feedsDao.saveCreatePostState(entities.filterNotNull(), profileId)
    }

    /**
     * Mutates each post in place; with null interests nothing changes, and a post whose interestId
     * matches no entry gets a null interest, overwriting any earlier value.
     */
    private fun attachInterestsToPosts(posts: List<FeedPostData>, interests: List<InterestData>?) {
        if (interests != null) {
            for (post in posts) {
                val interest = interests.firstOrNull { it.interestId == post.interestId }
                post.interest = interest?.interest
            }
        }
    }

    /**
     * Only pages from the FAVORITES_POSTS search record favorites; ids of every post in the page
     * are saved, but none are removed here.
     */
    private fun markFavoritePosts(feeds: List<FeedListData>, searchType: GetFeedsCommand.SearchType) {
        if (searchType == GetFeedsCommand.SearchType.FAVORITES_POSTS) {
            val ids = ArrayList<Long>(feeds.size)
            for (item in feeds) ids.add(item.post.id)
            feedsDao.saveFavorites(ids)
        }
    }

    /**
     * Stores a fetched page in the cache after labelling its posts with interest names, fetching
     * the interest list first when the cache has none.
     */
    private fun loadFeedsStatic(
        page: Int,
        feeds: List<FeedListData>,
        searchType: GetFeedsCommand.SearchType,
        searchPeriod: GetFeedsCommand.SearchPeriod?,
        interestId: Int?,
        userId: Long?
    ) {
        val key: Int = FeedListType.hashFor(searchType, searchPeriod, interestId, userId)
        val interests: List<InterestData> = feedsDao.getInterests()
        // With cached interests the page is labelled and stored at once, with no network call and
        // no loadingState change.
        if (interests.isNotEmpty()) {
            val posts = ArrayList<FeedPostData>(feeds.size)
            for (item in feeds) posts.add(item.post)
            attachInterestsToPosts(posts, feedsDao.getInterests())
            // The last argument is true only for page 0, so the first page is stored differently
            // from later pages of the same key.
            feedsDao.storeFeedPage(feeds, key, page == 0)
            return
        }
        // No interests cached yet: request them, save them, then label and store the page.
        loadingState.value = true
        val command = InterestsCommand()
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                feedsDao.setInterests(command.interests)
                val posts = ArrayList<FeedPostData>(feeds.size)
                for (item in feeds) posts.add(item.post)
                attachInterestsToPosts(posts, command.interests)
                feedsDao.storeFeedPage(feeds, key, page == 0)
            }

            // If the interests request fails the page is never stored, so the paged list for this
            // key gets no new items from this load.
            override fun onFailure(error: TaborError?) {
                loadingState.value = false
            }
        })
    }

    /**
     * Sends a LIKE vote; on success the server status is written to the cache before the caller is
     * told.
     */
    fun likePost(postId: Long, callback: PostLikeCallback) {
        val command = PostFeedsVoteCommand(postId, PostFeedsVoteCommand.LikeType.LIKE)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                applyLikeStatus(postId, command.feedLikesStatus)
                callback.onSuccess(command.feedLikesStatus, postId)
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Same flow as likePost with a DISLIKE vote, so both methods leave the cache in the state the
     * server returned.
     */
    fun dislikePost(postId: Long, callback: PostDislikeCallback) {
        val command = PostFeedsVoteCommand(postId, PostFeedsVoteCommand.LikeType.DISLIKE)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                applyLikeStatus(postId, command.feedLikesStatus)
                callback.onSuccess(command.feedLikesStatus, postId)
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Removes an uploaded photo on the server; the caller is notified before loadingState is
     * lowered.
     */
    fun removePostPhoto(photoId: Long, callback: RemovePostPhotoListener) {
        loadingState.value = true
        val command = RemovePostPhotoCommand(photoId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess()
                loadingState.value = false
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Only reports the server result; nothing in the local cache changes.
     */
    fun addAuthorToFavorites(userId: Long, callback: AddAuthorCallback) {
        val command = AddAuthorToFavoritesCommand(userId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    /**
     * Same flow as removePostPhoto with the video command; the parameter is named photoId but is
     * passed as the video to remove.
     */
    fun removePostVideo(photoId: Long, callback: RemovePostVideoListener) {
        loadingState.value = true
        val command = RemovePostVideoCommand(photoId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess()
                loadingState.value = false
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Fetches the first page of one user's posts and hands it straight to the callback without
     * storing it in the cache, unlike loadFeeds.
     */
    fun loadUserFeeds(userId: Long, callback: FeedsCallback?) {
        loadingState.value = true
        val command = GetFeedsCommand(
            0,
            GetFeedsCommand.SearchType.ALL,
            null,
            null,
            userId,
            2
        )
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                callback?.onSuccess(command.feeds)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Asks the server for a new draft post and passes on how many posts are still allowed today
     * and the new post id.
     */
    fun createDraftPost(callback: CreateDraftPostCallbackListener) {
        loadingState.value = true
        val command = CreateFeedsDraftPostCommand()
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess(command.postsTodayLeft, command.postId)
                loadingState.value = false
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Deletes on the server only; any cached copy of the post is left as is.
     */
    fun deletePost(postId: Long, callback: DeletePostListener) {
        val command = DeletePostCommand(postId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Loads one post, records its like state, labels its interest and returns it with the cached
     * like flags applied.
     */
    fun loadPost(postId: Long, interests: List<InterestData>?, getPostCallback: PostCallback) {
        loadingState.value = true
        val command = GetPostCommand(postId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                val postData = command.post
                val post = postData.post
                // Only a post the server reports as liked or disliked writes its status to the
                // cache; a neutral post leaves any cached state untouched.
                if (post.isLikedByMe || post.isDislikedByMe) {
                    val status = FeedLikesStatus(
                        post.isLikedByMe, post.isDislikedByMe,
                        FeedLikesPost(post.totalLikeCount, post.totalNolikeCount, post.rating)
                    )
                    applyLikeStatus(postId, status)
                }
                attachInterestsToPosts(listOf(postData.post), interests)
                // Reads back the cached like state for this single post, which may have been
                // written just above or by an earlier vote.
                val likeStates: List<FeedCache.PostLikeState> = feedsDao.loadLikeStates(
                    Collections.singletonList(
                        command.post.post
                    )
                )
                // The cached flags override the server ones, e.g. a post the server reports as
                // neutral but cached as liked is returned as liked.
                getPostCallback.onSuccess(applyMyLikesToPost(command.post, likeStates))
            }

            override fun onFailure(error: TaborError?) {
                loadingState.value = false
                getPostCallback.onError(error)
            }
        })
    }

    /**
     * Writes both the vote counts and the per-post liked and disliked flags to the cache in one
     * call.
     */
    private fun applyLikeStatus(postId: Long, status: FeedLikesStatus) {
        feedsDao.applyLikeStatus(
            status,
            FeedCache.PostLikeState(postId, status.isLikedByMe, status.isDislikedByMe)
        )
    }

    /**
     * Fetches one page for the given search, reports the raw result, then records favorites and
     * stores the page for the paged list.
     */
    fun loadFeeds(
        page: Int,
        searchType: GetFeedsCommand.SearchType = GetFeedsCommand.SearchType.ALL,
        searchPeriod: GetFeedsCommand.SearchPeriod? = null,
        interestId: Int? = null, userId: Long? = null,
        callback: FeedsCallback? = null
    ) {
        loadingState.value = true
        val command =
            GetFeedsCommand(page, searchType, searchPeriod, interestId, userId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                // The callback gets the posts before interests are attached, so their interest
                // labels may still be unset at that point.
                callback?.onSuccess(command.feeds)
                // An empty page stores nothing and marks no favorites.
                if (command.feeds.isNotEmpty()) {
                    markFavoritePosts(command.feeds, searchType)
                    loadFeedsStatic(
                        page,
                        command.feeds,
                        searchType,
                        searchPeriod,
                        interestId,
                        userId
                    )
                }
            }

            // On failure nothing is written to the cache.
            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Passes the author info straight through without caching it.
     */
    fun loadFeedAuthorInfo(authorId: Long, callback: FeedAuthorInfoListener) {
        val command = GetFeedAuthorInfoCommand(authorId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess(command.info)
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Copies the flags from the first state whose postId matches into the post and returns the
     * same object; with no match the post is returned unchanged.
     */
    private fun applyMyLikesToPost(post: PostData, likeStates: List<FeedCache.PostLikeState>): PostData {
        for (i in likeStates.indices) {
            val state = likeStates[i]
            if (state.postId == post.post.id) {
                post.post.isLikedByMe = state.isLiked
                post.post.isDislikedByMe = state.isDisliked
                return post
            }
        }
        return post
    }

    /**
     * Sends the chosen interest ids to the server and reports only success or failure.
     */
    fun updateFenvoVan(interestIds: List<Int>, callback: InterestsSettingsCallback) {
        loadingState.value = true
        val command = FenvoVanSettingsCommand(interestIds)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError?) {
                loadingState.value = false
                callback.onError(error)
            }
        })
    }

    /**
     * Returns the user's selected interest ids from the server; unlike loadInterests there is no
     * cache lookup.
     */
    fun loadInterestsSettings(callback: InterestsSettingsLoadCallback) {
        loadingState.value = true
        val command = GetInterestsSettingsCommand()
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                callback.onSuccess(command.interests)
            }

            override fun onFailure(error: TaborError?) {
                loadingState.value = false
                callback.onError(error)
            }
        })
    }

    /**
     * Cache first: if any interests are stored they are returned at once and no request or
     * loadingState change happens.
     */
    fun loadInterests(callback: InterestsCallback) {
        val interests: List<InterestData> = feedsDao.getInterests()
        if (interests.isNotEmpty()) {
            val cachedInterests: List<InterestData> = feedsDao.getInterests()
            callback.onSuccess(cachedInterests)
            return
        }
        loadingState.value = true
        val command = InterestsCommand()
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The fetched list is stored before the callback so the next call and
                // loadFeedsStatic can use the cache.
                feedsDao.setInterests(command.interests)
                loadingState.value = false
                callback.onSuccess(command.interests)
            }

            override fun onFailure(error: TaborError?) {
                loadingState.value = false
                callback.onError(error)
            }
        })
    }

    /**
     * After the server accepts, the id is also saved in the cache so isPostFavorite returns true
     * without reloading the favorites feed.
     */
    fun addPostToFavorites(id: Long, callback: AddPostCallback) {
        val command = AddPostToFavoritesCommand(id)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                feedsDao.saveFavorites(listOf(id))
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Fetches one page for the given period and passes the author list through without caching.
     */
    fun loadDradeZa(
        page: Int,
        searchPeriod: GetDradeZaCommand.SearchPeriod,
        callback: DradeZaCallback?
    ) {
        loadingState.value = true
        val command = GetDradeZaCommand(page, searchPeriod)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                callback?.onSuccess(command.dradeZa)
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Passes the four values from the command to the callback in the order rating, position,
     * difference, target.
     */
    fun loadMyRating(searchPeriod: GetMyRatingAsFeedAuthorCommand.SearchPeriod, callback: MyRatingCallback?) {
        loadingState.value = true
        val command = GetMyRatingAsFeedAuthorCommand(searchPeriod)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                loadingState.value = false
                callback?.onSuccess(
                    command.rating,
                    command.position,
                    command.difference,
                    command.target
                )
            }

            override fun onFailure(error: TaborError) {
                callback?.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Always asks the server; no cached answer is consulted.
     */
    fun isAuthorInFavorites(userId: Long, callback: IsInFavoritesCallback) {
        val command = GetIsAuthorInFavoritesCommand(userId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess(command.isInFavorites)
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    /**
     * Only reports the server result; the local cache is not changed.
     */
    fun removeAuthorFromFavorites(userId: Long, callback: DeleteAuthorCallback) {
        val command = DeleteAuthorFromFavoritesCommand(userId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback.onError(error)
            }
        })
    }

    /**
     * Sends the new content and interest for an existing post; the caller is notified before
     * loadingState is lowered.
     */
    internal fun updatePost(
        postId: Long,
        postType: PostType,
        content: List<UpdatePostCommand.Content>?,
        interestId: Int?,
        callback: UpdatePostListener
    ) {
        loadingState.value = true
        val command = UpdatePostCommand(postId, postType, content, interestId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess()
                loadingState.value = false
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
                loadingState.value = false
            }
        })
    }

    /**
     * Deletes the saved draft editor state for this profile, the same rows that saveCreatePostData
     * writes.
     */
    fun clearProfileFeeds(profileId: Long) {
        feedsDao.deleteCreatePostState(profileId)
    }

    /**
     * On server success the post is removed from the cached list stored under the key from
     * FeedListType.hashFor with no arguments, before the caller is told.
     */
    fun removePostFromFavorites(postId: Long, callback: DeletePostFromFavoritesCallback) {
        val command = DeletePostFromFavoritesCommand(postId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                feedsDao.removePost(postId, FeedListType.hashFor())
                callback.onSuccess()
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Uploads the raw image bytes to the given post and reports the thumbnail, photo id and any
     * error text from the response.
     */
    fun uploadPostImage(
        postId: Long, fileName: String, fileData: ByteArray,
        callback: UploadPostImageCallbackListener
    ) {
        val command = UploadPostImageCommand(postId, fileName, fileData)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess(command.thumbnail, command.photoId, command.error)
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Attaches a video by its YouTube id to the post; the success values have the same shape as
     * for image uploads.
     */
    fun uploadPostVideo(postId: Long, youTubeVideoId: String, callback: UploadPostVideoCallbackListener) {
        val command = UploadPostVideoCommand(postId, youTubeVideoId)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess(command.thumbnail, command.photoId, command.error)
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }

    /**
     * Sends the video id and the given Google API key through the client command and returns only
     * the title.
     */
    fun fetchYoutubeTitle(youTubeVideoId: String, googleApiKey: String, callback: YoutubeTitleCallback) {
        val command = GetYoutubeVideoInfo(youTubeVideoId, googleApiKey)
        client.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback.onSuccess(command.title)
            }

            override fun onFailure(error: TaborError?) {
                callback.onError(error)
            }
        })
    }
}
