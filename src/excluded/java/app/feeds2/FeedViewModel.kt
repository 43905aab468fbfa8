/*
 * Keeps the signed-in user's own feed as an in-memory list of mixed items and pushes every change
 * to the UI as one-shot events. A load first fetches author info, which becomes the first item,
 * and then requests post pages by number. Each page callback appends to the list and emits only
 * the new slice through feedItems. Removals and in-place replacements emit a list index, so the UI
 * can patch its own copy in step. isLoading is set before each request and cleared by the
 * callbacks. onStart fetches only on the first call and replays the cached list afterwards;
 * onCleared detaches the observer that onStart attaches.
 */
package app.feeds2

import app.feed4.FeedAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import app.feed6.FeedContentUtils

public class FeedViewModel : ViewModel() {
    private val feedsRepo by ServiceDelegate(FeedsRepository::class.java)
    private val profilesRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    /**
     * Observed for the current user id at construction; only its current value is read when the
     * author item is built, so that value can still be null then.
     */
    private val profile: LiveData<ProfileData> = this.profilesRepo.observeProfile(this.authRepo.userId)
    /**
     * This is the repository's own loadingState instance, not a copy, so writes through it reach
     * every other holder.
     */
    public val visibleState: MutableLiveData<Boolean> = this.feedsRepo.loadingState
    private val eventBus = ZeroCountLiveData()
    private val errorEvents = LiveEvent<TaborError>()
    public val errors: LiveEvent<TaborError>
        get() {
            return errorEvents
        }

    /**
     * likePost results arrive on likeActionEvents and unlikePost results on likeStatusEvents, each
     * as a status paired with a post id.
     */
    public val likeStatusEvents: LiveEvent<Pair<FeedLikesStatus, Long>> = LiveEvent<Pair<FeedLikesStatus, Long>>()
    public val likeActionEvents: LiveEvent<Pair<FeedLikesStatus, Long>> = LiveEvent<Pair<FeedLikesStatus, Long>>()
    public val emptyState: LiveEvent<Boolean> = LiveEvent<Boolean>()
    /**
     * Carries the author item alone, then each page's new slice, or the whole cached list when
     * onStart replays.
     */
    public val feedItems: LiveEvent<List<Any>> = LiveEvent<List<Any>>()
    public val removedIndex: LiveEvent<Int> = LiveEvent<Int>()
    public val replacedItem: LiveEvent<Pair<Int, Any>> = LiveEvent<Pair<Int, Any>>()
    public val moreAvailable: LiveEvent<Boolean> = LiveEvent<Boolean>()
    /**
     * Ordered as author item, then the LoadingItem placed before the first non-empty page, then
     * FeedListData posts; indices sent on removedIndex and replacedItem refer to this list.
     */
    private val feeds = ArrayList<Any>()
    private val observer = Observer<Boolean> { loading ->
        this@FeedViewModel.eventBus.updateFlag(loading)
    }
    /**
     * Set on the first onStart so later starts replay the cache instead of fetching again.
     */
    private var loaded = false
    private var isLoading = false
    private var currentPage = 0

    // When no posts are left, drop the list header item and report the empty state.
    private fun updateEmptyState() {
        // Only FeedListData items count as posts, so the author item alone still counts as empty.
        val feedsLoaded = this.feeds.any { it is FeedListData }
        if (feedsLoaded) return
        val loadingIndex = this.feeds.indexOfFirst { it is FeedAdapter.LoadingItem }
        if (loadingIndex > -1) {
            this.feeds.removeAt(loadingIndex)
            this.removedIndex.setValue(loadingIndex)
        }
        this.moreAvailable.post(false)
        this.emptyState.post(true)
    }

    /**
     * The page number travels into the callback, which needs it to recognise page 0.
     */
    private fun loadFeedPage(page: Int) {
        this.isLoading = true
        this.feedsRepo.loadFeeds(page, GetFeedsCommand.SearchType.SELF, null, null, null, FeedLoadCallback(page, this@FeedViewModel))
    }

    /**
     * Refetches one post with the given interests and swaps it in place. Page, position and
     * short-content size and preview are carried over from the old item.
     */
    private fun updatePost(postId: Long, interests: List<InterestData>) {
        this.feedsRepo.loadPost(postId, interests, object : FeedsRepository.PostCallback {
            public override fun onPostLoaded(post: PostData) {
                val feed = this@FeedViewModel.feeds.firstOrNull { it is FeedListData && it.post.id == postId } as? FeedListData
                if (feed != null) {
                    // This finds the same element that firstOrNull matched, so the index is never
                    // -1 here.
                    val postIndex = this@FeedViewModel.findPostIndex(postId)
                    val pageIndex = feed.page
                    val position = feed.position
                    val content: FeedShortContentObject? = feed.shortContent.content
                    val updatedItem = FeedContentUtils.toFeedListData(post, pageIndex, position, content?.size, content?.imgPreview)
                    // Removing and re-adding at the same index leaves every other item's position
                    // unchanged.
                    this@FeedViewModel.feeds.removeAt(postIndex)
                    this@FeedViewModel.feeds.add(postIndex, updatedItem)
                    this@FeedViewModel.replacedItem.setValue(Pair(postIndex, updatedItem))
                }
            }

            public override fun onError(error: TaborError) {
                this@FeedViewModel.errors.post(error)
            }
        })
    }

    /**
     * If author info fails, isLoading is cleared and no page is requested.
     */
    private fun loadFeeds() {
        this.isLoading = true
        this.feedsRepo.loadFeedAuthorInfo(this.authRepo.userId, object : FeedsRepository.FeedAuthorInfoListener {
            public override fun onAuthorInfoLoaded(info: FeedAuthorInfoData) {
                val authorItem = FeedAdapter.FeedItem(info, profile.value)
                this@FeedViewModel.feeds.add(authorItem)
                this@FeedViewModel.feedItems.setValue(listOf(authorItem))
                // The page counter is reset here, after author info arrives, which is how refresh
                // restarts paging from 0.
                this@FeedViewModel.currentPage = 0
                this@FeedViewModel.loadFeedPage(this@FeedViewModel.currentPage)
            }

            public override fun onError(error: TaborError) {
                this@FeedViewModel.errors.post(error)
                this@FeedViewModel.isLoading = false
            }
        })
    }

    /**
     * Linear scan for the first post with this id. For example, with [author, loading, post 7],
     * findPostIndex(7) returns 2; it returns -1 when the id is absent.
     */
    private fun findPostIndex(postId: Long): Int {
        for (index in this.feeds.indices) {
            val item = this.feeds.get(index)
            if (item is FeedListData && item.post.id == postId) {
                return index
            }
        }
        return -1
    }

    public fun onStart() {
        // LiveData ignores a second observeForever with the same observer, so repeated starts do
        // not stack observers.
        this.visibleState.observeForever(this.observer)
        if (this.loaded) {
            this.feedItems.setValue(this.feeds)
            // Re-posts the current value so that a newly attached observer receives it again.
            this.moreAvailable.post(this.moreAvailable.value)
            this.emptyState.post(this.feeds.none { it is FeedListData })
        } else {
            this.loaded = true
            this.loadFeeds()
        }
    }

    /**
     * The cache is emptied first, so the author callback's feedItems emission of a single item
     * reflects the whole list.
     */
    public fun refresh() {
        this.feeds.clear()
        this.loadFeeds()
    }

    public fun loadInterests(postId: Long) {
        this.feedsRepo.loadInterests(object : FeedsRepository.InterestsCallback {
            public override fun onInterestsLoaded(interests: List<InterestData>) {
                this@FeedViewModel.updatePost(postId, interests)
            }

            public override fun onError(error: TaborError) {
                this@FeedViewModel.errors.post(error)
            }
        })
    }

    /**
     * Removes the post locally only; the repository is not called.
     */
    public fun removePost(postId: Long) {
        val postIndex = this.findPostIndex(postId)
        if (postIndex > -1) {
            this.feeds.removeAt(postIndex)
            this.removedIndex.setValue(postIndex)
            this.updateEmptyState()
        }
    }

    public fun likePost(postId: Long) {
        this.feedsRepo.likePost(postId, object : FeedsRepository.PostLikeCallback {
            public override fun onStatusChanged(feedLikesStatus: FeedLikesStatus, postId: Long) {
                this@FeedViewModel.likeActionEvents.post(Pair(feedLikesStatus, postId))
            }

            public override fun onError(error: TaborError) {
                this@FeedViewModel.errors.post(error)
            }
        })
    }

    public fun unlikePost(postId: Long) {
        this.feedsRepo.dislikePost(postId, object : FeedsRepository.PostDislikeCallback {
            public override fun onStatusChanged(feedLikesStatus: FeedLikesStatus, postId: Long) {
                this@FeedViewModel.likeStatusEvents.post(Pair(feedLikesStatus, postId))
            }

            public override fun onError(error: TaborError) {
                this@FeedViewModel.errors.post(error)
            }
        })
    }

    /**
     * The index is looked up only after deletion succeeds, because the list may have changed while
     * the request was pending.
     */
    public fun deletePost(postId: Long) {
        this.feedsRepo.deletePost(postId, object : FeedsRepository.DeletePostListener {
            public override fun onDeleted() {
                val index = this@FeedViewModel.findPostIndex(postId)
                if (index > -1) {
                    this@FeedViewModel.feeds.removeAt(index)
                    this@FeedViewModel.removedIndex.setValue(index)
                    this@FeedViewModel.updateEmptyState()
                }
            }

            public override fun onError(error: TaborError) {
                this@FeedViewModel.errors.post(error)
            }
        })
    }

    public fun loadNextPage() {
        // Pre-increment: with currentPage at 0, this stores 1 and requests page 1, whether or not
        // that load then succeeds.
        this.loadFeedPage(++this.currentPage)
    }

    protected override fun onCleared() {
        this.visibleState.removeObserver(this.observer)
    }

    public fun isLoading(): Boolean {
        return this.isLoading
    }

    public fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }

    /**
     * Merges one page into the view model. For page 0 with three posts: moreAvailable true,
     * emptyState false, and [LoadingItem, p1, p2, p3] appended. For an empty page 2: moreAvailable
     * false, emptyState false, and nothing appended.
     */
    public class FeedLoadCallback public constructor(private val page: Int, private val viewModel: FeedViewModel) : FeedsRepository.FeedsCallback {
        public override fun onFeedsLoaded(feeds: List<FeedListData>) {
            // For an empty page 0, true and then false are both posted, so false is the last
            // value.
            if (this.page == 0) {
                this.viewModel.moreAvailable.post(true)
            }
            if (feeds.isEmpty()) {
                this.viewModel.moreAvailable.post(false)
            }
            val newFeeds = ArrayList<Any>()
            // The first non-empty page is preceded by a header item.
            if (this.page == 0 && !feeds.isEmpty()) {
                newFeeds.add(FeedAdapter.LoadingItem())
            }
            this.viewModel.emptyState.post(this.page == 0 && feeds.isEmpty())
            newFeeds.addAll(feeds)
            this.viewModel.feeds.addAll(newFeeds)
            this.viewModel.feedItems.setValue(newFeeds)
            this.viewModel.isLoading = false
        }

        public override fun onError(error: TaborError) {
            this.viewModel.errors.post(error)
            this.viewModel.isLoading = false
        }
    }
}
