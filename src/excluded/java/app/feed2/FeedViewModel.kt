/*
 * Holds the feed list and turns feeds repository callbacks into one-shot events for likes,
 * unlikes, sorted interests, errors and refresh. start() attaches observeForever observers to the
 * repository's loading state and feed list, and requests the feed unless an earlier request has
 * already answered. onCleared() removes those observers. Feed data reaches the UI only through
 * feedList, while each action method reports its result through its own event.
 */
package app.feed2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.InterestComparators
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

class FeedViewModel : ViewModel() {
    /**
     * feedList and authorized read feedsRepo while the instance is being built, so these delegated
     * properties must stay declared above them.
     */
    private val feedsRepo: FeedsRepository by ServiceDelegate(FeedsRepository::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private var refreshPending = false
    /**
     * Set on success and on error alike, so start() skips reloading after any answered request; it
     * stays false while a request is still in flight.
     */
    private var feedLoaded = false

    val feedList = feedsRepo.getFeedsLiveDataWithDefaults()
    val authorized = feedsRepo
        .getLoadingState()
    private val state = ZeroCountLiveData()
    val errorEvent = LiveEvent<TaborError>()
    val unlikeEvent = LiveEvent<Pair<FeedLikesStatus, Long>>()
    val likeEvent = LiveEvent<Pair<FeedLikesStatus, Long>>()
    val refreshEvent = LiveEvent<Void>()
    val interestsEvent = LiveEvent<List<InterestData>>()

    /**
     * The callback ignores the returned list and only marks the load as answered.
     */
    private fun loadFeeds() {
        feedsRepo.loadFeeds(
            0,
            GetFeedsCommand.SearchType.ALL,
            null,
            null,
            null,
            object : FeedsRepository.FeedsCallback {
                override fun onSuccess(feeds: List<FeedListData>) {
                    feedLoaded = true
                }

                override fun onError(error: TaborError) {
                    feedLoaded = true
                }

            }
        )
    }

    // After a manual refresh, the next list update fires the refresh event once
    private val feedObserver: Observer<PagedList<FeedListData>> = Observer {
        if (refreshPending) {
            refreshPending = false
            refreshEvent.clear()
        }
    }

    private val authObserver: Observer<Boolean> = Observer {
        state.updateFlag(it)
    }

    fun refresh() {
        loadFeeds()
        // Set after the request starts, so the flag is consumed by the next feedList emission,
        // whichever load produced it.
        refreshPending = true
    }

    fun start() {
        authorized.observeForever(authObserver)
        feedList.observeForever(feedObserver)
        if (!feedLoaded) {
            loadFeeds()
        }
    }

    /**
     * Observers added with observeForever are not removed by any lifecycle, so without these calls
     * the LiveData objects would keep this view model reachable.
     */
    override fun onCleared() {
        authorized.removeObserver(authObserver)
        feedList.removeObserver(feedObserver)
    }

    /**
     * Reevaluated on every read, using the current userId.
     */
    val isLikeAllowed get() = feedsRepo.isProfileHidden(authRepo.userId)

    /**
     * Success posts the (status, postId) pair to likeEvent; a failure posts the error, which may
     * be null, to errorEvent.
     */
    fun like(postId: Long) {
        feedsRepo.likePost(postId, object : FeedsRepository.PostLikeCallback {
            override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                likeEvent.post(feedLikesStatus to postId)
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }

        })
    }

    fun hideAllLikes() {
        feedsRepo.setProfileMuted(authRepo.userId,true)
    }

    /**
     * Works like like(), but reports success through unlikeEvent.
     */
    fun unlike(postId: Long) {
        feedsRepo.dislikePost(postId, object : FeedsRepository.PostDislikeCallback {
            override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                unlikeEvent.post(feedLikesStatus to postId)
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }

        })
    }

    fun loadInterests() {
        feedsRepo.loadInterests(object : FeedsRepository.InterestsCallback {
            override fun onSuccess(interests: List<InterestData>) {
                // sortedWith returns a new, stably sorted list and leaves the repository's list
                // untouched.
                interestsEvent.post(interests.sortedWith(InterestComparators.byInterest))
            }

            override fun onError(error: TaborError?) {
                errorEvent.post(error)
            }

        })
    }
}
