/*
 * Drives one interest feed screen by mapping the fragment type to a repository search type,
 * exposing the repository's paged feed list and loading state, and turning repository callbacks
 * into one-shot events for likes, unlikes, interests, errors and empty state. subscribe must be
 * called before list-driven empty events arrive, and it attaches forever-observers that onCleared
 * detaches. The first empty state comes from the loadFeeds callback. Only after that callback sets
 * isInitialLoad do changes to the paged list post emptiness themselves.
 */
package feed.interest

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.InterestComparators
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.FeedsRepository

internal class FeedsViewModel(
    private val fragmentType: InterestFeedFragment.FragmentType,
    private val interestId: Int?
) : ViewModel() {

    private val feedsRepoDelegate = ServiceDelegate(FeedsRepository::class.java)
    private val feedsRepo by feedsRepoDelegate

    /**
     * Built at construction and rebuilt by each subscribe call with the same arguments; the
     * private setter keeps reassignment inside this class.
     */
    var feeds = feedsRepo.getFeedsPagedList(searchType, null, interestId)
        private set
    val loadingState = feedsRepo.loadingState

    private val likeLock = ZeroCountLiveData()

    val errorEvents = LiveEvent<TaborError?>()

    val unlikeEvents = LiveEvent<Pair<FeedLikesStatus, Long>>()
    val likeEvents = LiveEvent<Pair<FeedLikesStatus, Long>>()
    val interestEvents = LiveEvent<List<InterestData>>()
    val emptyEvents = LiveEvent<Boolean>()

    /**
     * Set to true by either loadFeeds callback and never cleared; until then updateEmptyState
     * ignores list updates and subscribe starts a load.
     */
    private var isInitialLoad = false

    private val feedsObserver = Observer(::onFeedsChanged)
    private val loadingObserver = Observer(::onLoadingChanged)

    /**
     * A getter with no backing field, so it maps the constructor's fragmentType on each read;
     * every FragmentType has its own branch, so the when needs no else.
     */
    private val searchType get() = when(fragmentType) {
        InterestFeedFragment.FragmentType.THEME -> GetFeedsCommand.SearchType.ALL
        InterestFeedFragment.FragmentType.FAVORITE_POSTS -> GetFeedsCommand.SearchType.FAVORITES_POSTS
        InterestFeedFragment.FragmentType.FAVORITE_AUTHORS -> GetFeedsCommand.SearchType.FAVORITES_AUTHORS
    }

    fun subscribe() {

        feeds = feedsRepo.getFeedsPagedList(searchType, null, interestId)
        // observeForever has no lifecycle owner, so both registrations stay active until onCleared
        // removes them.
        feeds.observeForever(feedsObserver)
        loadingState.observeForever(loadingObserver)


        // Once a load has finished, an empty feed is posted again as true so newly attached
        // observers get the empty state; a non-empty feed posts nothing here.
        if (isInitialLoad) {
            // Точно лоадились => если пока пустой - нужно всем изменить state
            if (emptyEvents.value == true) {
                emptyEvents.post(true)
            }
            return
        }
        // Ранишный лоад ещё не случился. Начнем его
        loadFeeds()
    }

    override fun onCleared() {
        // Undoes the two observeForever calls made in subscribe.
        loadingState.removeObserver(loadingObserver)
        feeds.removeObserver(feedsObserver)
    }

    fun hideFeedItem(postId: Long) {
        val callback = object : FeedsRepository.DeletePostFromFavoritesCallback {
            // Success needs no event; only failures reach the screen, through errorEvents.
            override fun onSuccess() {
            }

            override fun onError(error: TaborError?) {
                errorEvents.post(error)
            }
        }
        feedsRepo.removePostFromFavorites(postId, callback)
    }

    fun likePost(postId: Long) {
        val callback = object : FeedsRepository.PostLikeCallback {
            override fun onSuccess(
                feedLikesStatus: FeedLikesStatus,
                postId: Long
            ) {
                likeEvents.post(Pair(feedLikesStatus, postId))
            }

            override fun onError(error: TaborError?) {
                errorEvents.post(error)
            }
        }

        feedsRepo.likePost(postId, callback)
    }

    fun unlikePost(postId: Long) {
        val callback = object : FeedsRepository.PostDislikeCallback {
            override fun onSuccess(
                feedLikesStatus: FeedLikesStatus,
                postId: Long
            ) {
                unlikeEvents.post(Pair(feedLikesStatus, postId))
            }

            override fun onError(error: TaborError?) {
                errorEvents.post(error)
            }
        }

        feedsRepo.dislikePost(postId, callback)
    }

    fun loadInterests() {
        val callback = object : FeedsRepository.InterestsCallback {
            override fun onSuccess(interests: List<InterestData>) {
                // Sorted with InterestComparators.byInterest before posting, so observers receive
                // the ordered list; the local name shadows the callback parameter.
                val interests = interests.sortedWith(InterestComparators.byInterest)
                interestEvents.post(interests)
            }

            override fun onError(error: TaborError?) {
                errorEvents.post(error)
            }
        }

        feedsRepo.loadInterests(callback)
    }

    private fun loadFeeds() {
        val callback = object : FeedsRepository.FeedsCallback {
            override fun onSuccess(feeds: List<FeedListData>) {
                // The result of the load started with a first argument of 0 decides the first
                // empty state: no items posts true, any items post false.
                emptyEvents.post(feeds.isEmpty())
                setInitialLoad(true)
            }

            // A failed first load posts nothing to errorEvents; the screen only shows the empty
            // state, and the flag still flips so later list updates take over.
            override fun onError(error: TaborError) {
                // При ошибке показываем пустое состояние
                emptyEvents.post(true)
                setInitialLoad(true)
            }
        }
        feedsRepo.loadFeeds(0, searchType, null, interestId, callback = callback)
    }

    private fun setInitialLoad(flag: Boolean) {
        // И при ошибке, и при успешной загрузке помечаем initialLoad, как прошедший
        isInitialLoad = flag
    }

    private fun onFeedsChanged(feeds: PagedList<FeedListData>) {
        updateEmptyState(feeds)
    }

    /**
     * Every change of the repository's loading flag is passed to likeLock through updateFlag.
     */
    private fun onLoadingChanged(loading: Boolean) {
        // like lock
        setLikePending(loading)
    }

    private fun updateEmptyState(list: List<FeedListData>) {
        // Without this guard, an early empty paged list would post an empty state before the load
        // result is known.
        if (!isInitialLoad) {
            return
        }


        val isFeedEmpty = list.isEmpty()
        emptyEvents.post(isFeedEmpty)
    }

    private fun setLikePending(pending: Boolean) {
        likeLock.updateFlag(pending)
    }
}
