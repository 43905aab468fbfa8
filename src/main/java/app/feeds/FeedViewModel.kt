/*
 * Holds the feed list for the BEST search type over a selectable period, plus the like state of
 * posts. setPeriod and changePeriod swap the paged LiveData through observeFeeds, then loadFeeds
 * asks the repository for the first page and marks that period in searchedPeriods once any reply
 * arrives. feedsObserver reports the list size to progress only for marked periods, and
 * reloadObserver clears scrollEvents after a setPeriod reload. Like and dislike replies update
 * feedLikes and post events, and failures go to errors.
 */
package app.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.FeedPostLikes
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

class FeedViewModel : ViewModel() {

    /**
     * Set by setPeriod; the next list that reloadObserver receives resets it and clears
     * scrollEvents once.
     */
    private var pendingReload = false

    private val feedsRepo by ServiceDelegate<FeedsRepository>(FeedsRepository::class.java)

    var searchPeriod: GetFeedsCommand.SearchPeriod = GetFeedsCommand.SearchPeriod.HALF_DAY
        private set

    /**
     * Holds one entry per post ID, kept by updateFeedLikeStatus, with the newest status at the
     * end.
     */
    val feedLikes: ArrayList<FeedPostLikes> = ArrayList()

    val period: PeriodType
        get() = when (searchPeriod) {
            GetFeedsCommand.SearchPeriod.HALF_DAY -> PeriodType.HALF_DAY
            GetFeedsCommand.SearchPeriod.DAY -> PeriodType.DAY
            GetFeedsCommand.SearchPeriod.WEEK -> PeriodType.WEEK
            GetFeedsCommand.SearchPeriod.MONTH -> PeriodType.MONTH
        }

    var feeds: LiveData<PagedList<FeedListData>> = feedsRepo.getFeedsPagedList(
        GetFeedsCommand.SearchType.BEST, searchPeriod
    )
        private set

    /**
     * Until the current period's first reply arrives, list emissions leave progress unchanged.
     */
    private val feedsObserver = Observer<PagedList<FeedListData>> {
        if (searchedPeriods[searchPeriod] == true)
            progress.set(it.size)
    }

    private val reloadObserver = Observer<PagedList<FeedListData>> {
        if (pendingReload) {
            pendingReload = false
            scrollEvents.clear()
        }
    }

    private val connectionObserver = Observer<Boolean> { progress.updateFlag(it) }

    val connectionState: MutableLiveData<Boolean> = feedsRepo.loadingState

    val progress = ZeroCountLiveData()
    val errors = LiveEvent<TaborError?>()

    val refreshEvents: LiveEvent<Void> = LiveEvent()
    val scrollEvents: LiveEvent<Void> = LiveEvent()

    val likeEvents = LiveEvent<Pair<FeedLikesStatus, Long>>()
    val dislikeEvents = LiveEvent<Pair<FeedLikesStatus, Long>>()

    /**
     * A period maps to true once its first load has replied, whether it succeeded or failed, so
     * changePeriod does not reload it.
     */
    private val searchedPeriods: HashMap<GetFeedsCommand.SearchPeriod, Boolean> = HashMap()

    /**
     * The observers are detached from the old LiveData before feeds is reassigned, so they do not
     * stay on a list that is no longer shown.
     */
    private fun observeFeeds() {
        feeds.removeObserver(reloadObserver)
        feeds.removeObserver(feedsObserver)
        feeds = feedsRepo.getFeedsPagedList(GetFeedsCommand.SearchType.BEST, searchPeriod)
        feeds.observeForever(reloadObserver)
        feeds.observeForever(feedsObserver)
    }

    fun loadFeeds() {
        // Captured so that a late callback marks the period it requested, even if searchPeriod has
        // changed since.
        val loadedPeriod = searchPeriod
        feedsRepo.loadFeeds(0, GetFeedsCommand.SearchType.BEST, loadedPeriod,
            null, null, object : FeedsRepository.FeedsCallback {
                override fun onSuccess(feeds: List<FeedListData>) {
                    searchedPeriods[loadedPeriod] = true
                }

                override fun onError(error: TaborError) {
                    searchedPeriods[loadedPeriod] = true
                }

            })
    }

    /**
     * The old entry is removed before the new one is added; a repeated like for post 7 moves its
     * entry to the end with the new status.
     */
    private fun updateFeedLikeStatus(feedLikesStatus: FeedLikesStatus, postId: Long) {
        val index = feedLikes.indexOfFirst { it.postId == postId }
        if (index > -1)
            feedLikes.removeAt(index)
        feedLikes.add(FeedPostLikes(postId, feedLikesStatus))
    }

    fun likeFeed(postId: Long) {
        feedsRepo.likePost(postId, object : FeedsRepository.PostLikeCallback {
            override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                updateFeedLikeStatus(feedLikesStatus, postId)
                likeEvents.post(Pair(feedLikesStatus, postId))
            }

            override fun onError(error: TaborError?) {
                errors.post(error)
            }
        })
    }
    fun unlikeFeed(postId: Long) {
        feedsRepo.dislikePost(postId, object : FeedsRepository.PostDislikeCallback {
            override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                updateFeedLikeStatus(feedLikesStatus, postId)
                dislikeEvents.post(Pair(feedLikesStatus, postId))
            }

            override fun onError(error: TaborError?) {
                errors.post(error)
            }
        })
    }

    /**
     * Unlike changePeriod, this always rebuilds and reloads, even for a period already searched.
     */
    fun setPeriod(type: PeriodType) {
        searchPeriod = when (type) {
            PeriodType.HALF_DAY -> GetFeedsCommand.SearchPeriod.HALF_DAY
            PeriodType.DAY -> GetFeedsCommand.SearchPeriod.DAY
            PeriodType.WEEK -> GetFeedsCommand.SearchPeriod.WEEK
            PeriodType.MONTH -> GetFeedsCommand.SearchPeriod.MONTH
        }
        observeFeeds()
        pendingReload = true
        loadFeeds()
    }

    /**
     * Example: calling this with WEEK after WEEK has replied leaves searchPeriod and feeds
     * unchanged and only registers connectionObserver; before that reply, it switches to WEEK,
     * clears refreshEvents and loads.
     */
    fun changePeriod(searchPeriod: GetFeedsCommand.SearchPeriod = GetFeedsCommand.SearchPeriod.HALF_DAY) {
        val searched = searchedPeriods[searchPeriod]
        if (searched != true) {
            this.searchPeriod = searchPeriod
            observeFeeds()
            refreshEvents.clear()
            loadFeeds()
        }

        connectionState.observeForever(connectionObserver)
    }

    /**
     * The forever observers have no lifecycle, so they are detached here.
     */
    override fun onCleared() {
        connectionState.removeObserver(connectionObserver)
        feeds.removeObserver(reloadObserver)
        feeds.removeObserver(feedsObserver)
    }
}
