package app.alsavio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch.ActionDispatcher
import app.links.KeyedItemIndex
import app.links.LazyService
import app.links.RequestTracker
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository

class FeedsSettingsViewModel : ViewModel() {
    val feedsRepo: FeedsRepository by LazyService(FeedsRepository::class.java)

    /**
     * Must be assigned before the adapter binds or a checkbox is clicked. Reading it earlier
     * throws.
     */
    lateinit var itemSelectManager: KeyedItemIndex<Int>
    val finishEvent = SingleLiveEvent<Void>()
    val interestsLiveData = MutableLiveData<List<InterestAdapterData>>()
    lateinit var interests: ArrayList<InterestData>
    /**
     * Reading this during construction forces the lazy repository to resolve. The LiveData is the
     * repository's own instance.
     */
    val loading = feedsRepo.loading
    val pendingRequests = RequestTracker()
    val errorEvent = SingleLiveEvent<TaborError>()
    val scrollToEvent = SingleLiveEvent<Int>()
    val dispatcher = ActionDispatcher(2, this)

    fun scrollTo(position: Int) {
        scrollToEvent.setValue(position)
    }
}
