package app.settings2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * State of the user's own posts: every item loaded so far (the author card, then the posts page
 * by page), the page asked for last and the events the list applies. It outlives the view, so a
 * new view is handed the items instead of loading them again.
 */
class FeedsViewModel : ViewModel() {

    val feedRepository: FeedsRepository by ServiceDelegate(FeedsRepository::class.java)
    val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)

    /** True while a request of the feeds repository runs: the progress of the screen. */
    val screenState: LiveData<Boolean> = feedRepository.loadingState
    private val loadingChanges = ZeroCountLiveData()
    val screenStateObserver = Observer<Boolean> { loadingChanges.updateFlag(it) }

    /** Set once the first load has started, so a recreated view does not load again. */
    var isDeliveredOnce = false
    /** Set while a page is being asked for, so the scroll listener asks for one at a time. */
    var isPageLoading = false
    /** The page asked for last; pages are numbered from 0. */
    var page = 0

    val items = ArrayList<Any>()

    /** Items to append to the list. */
    val newItems = LiveEvent<List<Any>>()
    /** The position of an item taken out of the list. */
    val removedItem = LiveEvent<Int>()
    /** A position and the item that replaces the one there. */
    val updatedItem = LiveEvent<Pair<Int, Any>>()
    /** True when the user has no posts. */
    val emptyState = MutableLiveData<Boolean>()
    /** False once a page came back empty: no page follows it. */
    val canLoadMore = MutableLiveData<Boolean>()
    val error = LiveEvent<TaborError?>()
    /** The likes of a post after the user liked it. */
    val feedErrorEvent = LiveEvent<Pair<FeedLikesStatus, Long>>()
    /** The likes of a post after the user disliked it. */
    val feedLoadEvent = LiveEvent<Pair<FeedLikesStatus, Long>>()

    /** -1 when no post in the list has this id. */
    fun indexOfPost(postId: Long): Int = items.indexOfFirst { it is FeedListData && it.post.id == postId }

    /** After a post left the list: the empty state shows once no post is left. */
    fun onItemsChanged() {
        emptyState.value = items.none { it is FeedListData }
    }

    override fun onCleared() {
        screenState.removeObserver(screenStateObserver)
    }
}
