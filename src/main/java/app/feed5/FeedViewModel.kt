/*
 * Loads one author's feed for the screen and tracks whether that author is in the signed-in user's
 * favorites. start() either replays cached items or checks the favorite status and loads the
 * profile. Loading the profile leads to the author-info item, which then starts page 0 of posts.
 * Each result is pushed to a LiveEvent, and everything published is also kept in feeds so a later
 * start() can replay it. favoriteLive is observed forever from start() until onCleared().
 */
package app.feed5

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed.ui.FeedAdapter
import resources.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class FeedViewModel(private val userId: Long) : ViewModel() {

    private val feedsRepo: FeedsRepository by ServiceDelegate(FeedsRepository::class.java)
    private val profilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * Profile of the signed-in user. It is read only when userId is that same user, and it may
     * still hold no value.
     */
    private val profile = profilesRepo.observeProfile(authRepo.userId)

    val favoriteLive = feedsRepo.loadingState
    /**
     * Receives every value of favoriteLive through favoritesObserver.
     */
    private val favoriteChanges = ZeroCountLiveData()

    val errors = LiveEvent<TaborError?>()
    val likeResults = LiveEvent<Pair<FeedLikesStatus, Long>>()
    val unlikeResults = LiveEvent<Pair<FeedLikesStatus, Long>>()

    /**
     * Carries only the newest batch of items, except in start(), where the whole cached list is
     * sent again.
     */
    val feedItems = LiveEvent<List<Any>>()
    val hasFeedData = LiveEvent<Boolean>()
    val favoriteState = LiveEvent<Boolean?>()

    val messageRes = LiveEvent<Int>()

    /**
     * All items published so far, in order: the author item, then the loading item, then the
     * posts. start() replays this list.
     */
    private var feeds = ArrayList<Any>()
    private var feedsLoaded = false

    /**
     * Index of the last requested page. It is reset to 0 once the author info arrives.
     */
    private var page = 0

    private fun removeFromFavorites() {
        feedsRepo.removeAuthorFromFavorites(userId, object : FeedsRepository.DeleteAuthorCallback {
            override fun onSuccess() {
                favoriteState.post(false)
                messageRes.post(R.string.feed_author_removed_from_favorites)
            }

            override fun onError(error: TaborError) = errors.post(error)
        })
    }

    private fun addToFavorites() {
        feedsRepo.addAuthorToFavorites(userId, object : FeedsRepository.AddAuthorCallback {
            override fun onSuccess() {
                favoriteState.post(true)
                messageRes.post(R.string.feed_author_added_to_favorites)
            }

            override fun onError(error: TaborError) = errors.post(error)
        })
    }

    fun toggleFavorite() {
        // A null state counts as not favorite, so toggling before checkFavorite() answers always
        // tries to add the author.
        if (favoriteState.value == true) removeFromFavorites() else addToFavorites()
    }

    /**
     * True from a page request until its callback returns. loadFeedPage() never checks it, so a
     * caller must read it to avoid overlapping requests.
     */
    var pageLoading = false

    private fun loadFeedPage(page: Int) {
        pageLoading = true
        feedsRepo.loadFeeds(
            page,
            userId = userId,
            callback = object : FeedsRepository.FeedsCallback {
                override fun onSuccess(result: List<FeedListData>) {
                    // On page 0 both lines can fire. An empty first page posts true and then
                    // false. Any later empty page also posts false.
                    if (page == 0) hasFeedData.post(true)
                    if (result.isEmpty()) hasFeedData.post(false)

                    val items = ArrayList<Any>()
                    // The LoadingItem goes only into the first non-empty page, so it sits right
                    // after the author item.
                    if (page == 0 && result.isNotEmpty()) items.add(FeedAdapter.LoadingItem())
                    items.addAll(result)

                    feeds.addAll(items)
                    feedItems.value = items

                    pageLoading = false
                }

                override fun onError(error: TaborError) {
                    pageLoading = false
                    errors.post(error)
                }
            }
        )
    }

    private fun loadProfile() {
        val isSelfProfile = authRepo.userId == userId

        if (isSelfProfile) {
            // May pass null if the observed profile has not emitted yet. AuthorItem receives it as
            // is.
            loadProfileFeed(profile.value)
            return
        }

        // isSelfProfile is always false at this point, because the self case returned above.
        profilesRepo.fetchProfile(
            userId,
            false,
            isSelfProfile,
            force = true,
            callback = object : ProfilesRepository.ProfileCallback {
                override fun onProfile(result: ProfileData) {
                    loadProfileFeed(result)
                }

                override fun onError(error: TaborError) {
                    errors.post(error)
                }
            }
        )
    }

    private fun loadProfileFeed(profileData: ProfileData?) {
        feedsRepo.loadFeedAuthorInfo(userId, object : FeedsRepository.FeedAuthorInfoListener {
            override fun onSuccess(result: FeedAuthorInfoData) {
                val item = FeedAdapter.AuthorItem(result, profileData)
                feeds.add(item)
                feedItems.value = listOf(item as Any)

                // Page 0 is requested here, so the first loadNextPage() call asks for page 1.
                page = 0
                loadFeedPage(page)
                // Set on success and on error alike, so start() never reloads. After an error,
                // feeds holds no author item, and a replay sends an empty list.
                feedsLoaded = true
            }

            override fun onError(error: TaborError?) {
                errors.post(error)
                feedsLoaded = true
            }
        })
    }

    private fun checkFavorite() {
        feedsRepo.isAuthorInFavorites(userId, object : FeedsRepository.IsInFavoritesCallback {
            override fun onSuccess(isInFavorites: Boolean) {
                favoriteState.post(isInFavorites)
            }

            override fun onError(error: TaborError) {
                errors.post(error)
            }
        })
    }

    fun unlikePost(postId: Long) {
        feedsRepo.dislikePost(postId, object : FeedsRepository.PostDislikeCallback {
            override fun onSuccess(result: FeedLikesStatus, resultPostId: Long) {
                unlikeResults.post(result to resultPostId)
            }

            override fun onError(error: TaborError?) {
                errors.post(error)
            }
        })
    }

    fun likePost(postId: Long) {
        feedsRepo.likePost(postId, object : FeedsRepository.PostLikeCallback {
            override fun onSuccess(result: FeedLikesStatus, resultPostId: Long) {
                likeResults.post(result to resultPostId)
            }

            override fun onError(error: TaborError?) {
                errors.post(error)
            }
        })
    }

    fun loadNextPage() {
        // Pre-increment: it increments the field first and then requests the new value.
        loadFeedPage(++page)
    }

    private val favoritesObserver = Observer<Boolean> { favoriteChanges.updateFlag(it) }

    /**
     * Republishes the cached items if the feed was already loaded, otherwise loads it.
     */
    fun start() {
        favoriteLive.observeForever(favoritesObserver)

        when {
            feedsLoaded -> {
                feedItems.value = feeds
                // The author and loading items alone do not count as feed data. Only an actual
                // FeedListData post does.
                if (feeds.any { it is FeedListData }) hasFeedData.post(true)
                // Re-posts the last known state so that observers attached after a restart receive
                // it.
                favoriteState.post(favoriteState.value)
            }

            else -> {
                checkFavorite()
                loadProfile()
            }
        }
    }

    override fun onCleared() {
        // observeForever has no lifecycle, so the observer must be removed here, or it stays
        // attached to the repository's LiveData.
        favoriteLive.removeObserver(favoritesObserver)
    }

}
