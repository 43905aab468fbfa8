/*
 * Holds the state of the feed interests settings screen: the loaded interests, the selection
 * index, the repository's loading state and one-shot events for finishing, errors and scrolling
 * that the screen observes.
 */
package app.alsavio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.KeyedItemIndex
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository

class FeedsSettingsViewModel : ViewModel() {
    val feedsRepo: FeedsRepository by LazyService(FeedsRepository::class.java)

    /**
     * Must be assigned before the adapter binds rows or any checkbox or save click reads it, since
     * lateinit throws when read unset.
     */
    lateinit var itemSelectManager: KeyedItemIndex<Int>
    val finishEvent = SingleLiveEvent<Void>()
    val interestsLiveData = MutableLiveData<List<InterestAdapterData>>()
    /** The interests the list shows, in its order. */
    var adapterItems: List<InterestAdapterData> = emptyList()
    lateinit var interests: ArrayList<InterestData>
    /**
     * Exposes the repository's own loading state rather than a copy, so repository updates reach
     * observers directly.
     */
    val loading = feedsRepo.loadingState
    val pendingRequests = MutableLiveData<Boolean>()
    val errorEvent = SingleLiveEvent<TaborError?>()
    val scrollToEvent = SingleLiveEvent<Int>()

    /**
     * A one-shot event, so a given position is delivered as a scroll request only once.
     */
    fun scrollTo(position: Int) {
        scrollToEvent.setValue(position)
    }
}
