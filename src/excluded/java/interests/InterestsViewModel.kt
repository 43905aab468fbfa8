/*
 * Loads every available interest and the user's saved interest ids from FeedsRepository, merges
 * them into adapter items, and records the selected ones in a KeyedItemTracker keyed by interest
 * id. start() must run first: it subscribes to the repository's loading state, creates the
 * tracker, then chains interest loading into settings loading, so items are built only after both
 * calls succeed. Repository failures are posted to errorEvents, and tracker change positions to
 * positionEvents.
 */
package interests

import app.delegates.KeyedItemTracker
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.InterestComparators
import ru.dalmenix.search2.repositories.FeedsRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData

class InterestsViewModel : ViewModel(), KeyedItemTracker.Callback<Int> {

    private val feedsRepo: FeedsRepository by ServiceDelegate(FeedsRepository::class.java)

    private val refreshEvent = LiveEvent<Void>()
    private val adapterItemsLiveData = MutableLiveData<List<Any>>()
    /**
     * Same instance as the repository's loadingState, so its observers and writers are shared with
     * the repository.
     */
    private val enabledLiveData: MutableLiveData<Boolean> = feedsRepo.loadingState
    private val selectionState: ZeroCountLiveData = ZeroCountLiveData()
    private val errorEvents = LiveEvent<TaborError>()
    private val positionEvents = LiveEvent<Int>()

    /**
     * Set only after the settings load succeeds; reading it, or items, earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterItems: List<Any>
        private set
    /**
     * Created in start(), before loading begins, because a successful load puts items into it.
     */
    lateinit var itemSelectManager: KeyedItemTracker<Int>

    /**
     * Copies each loading-state value into selectionState.
     */
    private val visibilityObserver = Observer { visible: Boolean? ->
        selectionState.updateFlag(visible!!)
    }

    private fun initSelectManager() {
        itemSelectManager = KeyedItemTracker(this,
            { item -> extractId(item) }
        )
    }

    fun saveInterests(interestIds: List<Int>) {
        // On success only the refresh event is cleared; the adapter items are not rebuilt.
        feedsRepo.updateFenvoVan(interestIds,
            object : FeedsRepository.InterestsSettingsCallback {
                override fun onSuccess() {
                    getRefreshEvent().clear()
                }

                override fun onError(error: TaborError) {
                    getErrorEvents().post(error)
                }
            })
    }

    fun start() {
        enabledLiveData.observeForever(visibilityObserver)
        initSelectManager()
        loadAvailableInterests()
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer must be removed here or the
     * repository's live data keeps referencing this view model.
     */
    override fun onCleared() {
        enabledLiveData.removeObserver(visibilityObserver)
        super.onCleared()
    }

    private fun loadAvailableInterests() {
        feedsRepo.loadInterests(
            object : FeedsRepository.InterestsCallback {
                override fun onSuccess(interests: List<InterestData>) {
                    // Settings are requested only after interests arrive, sorted by
                    // InterestComparators.byInterest.
                    val finalInterests = interests.sortedWith(InterestComparators.byInterest)
                    loadUserSettings(finalInterests)
                }

                override fun onError(error: TaborError) {
                    getErrorEvents().post(error)
                }
            }
        )
    }

    override val items: List<Any?>?
        get() = adapterItems

    override fun onItemChanged(position: Int) {
        positionEvents.post(position)
    }

    private fun loadUserSettings(interests: List<InterestData>) {
        feedsRepo.loadInterestsSettings(object : FeedsRepository.InterestsSettingsLoadCallback {
            override fun onSuccess(settings: List<Int>) {
                adapterItems = mergeInterests(interests, settings)
                // The tracker is filled before the list is published, so observers receive items
                // whose selection is already recorded.
                selectUserItems(adapterItems)
                getAdapterItemsLiveData().setValue(adapterItems)
            }

            override fun onError(error: TaborError) {
                getErrorEvents().post(error)
            }
        })
    }

    private fun selectUserItems(items: List<Any>) {
        val size: Int = items.size
        for (i in 0 until size) {
            val item = items[i]
            // Only flagged InterestItem entries are tracked; other item types are skipped.
            if (item is InterestItem && item.isUserInterest())
                itemSelectManager.putItem(item)
        }
    }

    // When the user has no selected interests, every interest is marked as selected.
    private fun mergeInterests(interests: List<InterestData>,
                               userSettings: List<Int>): List<Any> {
        val internal = ArrayList<InterestItem>()
        internal.addAll(interests.map { data ->
            InterestItem(
                data.interest,
                data.interestId,
                userSettings.any { it == data.interestId }
            )
        })
        // Example: interest ids 1, 2, 3 with settings [2] keep only item 2 flagged; settings [] or
        // [9] flag none, so all three are rebuilt as selected. Settings ids absent from the
        // interests are ignored.
        val userExist = internal.firstOrNull { it.isUserInterest() } != null
        return if (userExist) ArrayList<Any>(internal) else {
            ArrayList<Any>(internal.map {
                InterestItem(
                    it.getInterestName(),
                    it.getInterestId(),
                    true
                )
            })
        }
    }

    private fun extractId(item: Any): Int? {
        // Items that are not InterestItem map to KeyedItemTracker.nullKey.
        return (item as? InterestItem)?.getInterestId() ?: KeyedItemTracker.nullKey
    }

    fun getRefreshEvent(): LiveEvent<Void> {
        return refreshEvent
    }

    fun getAdapterItemsLiveData(): MutableLiveData<List<Any>> {
        return adapterItemsLiveData
    }

    fun getEnabledLiveData(): MutableLiveData<Boolean> {
        return enabledLiveData
    }

    fun getSelectionState(): ZeroCountLiveData {
        return selectionState
    }

    fun getErrorEvents(): LiveEvent<TaborError> {
        return errorEvents
    }

    fun getPositionEvents(): LiveEvent<Int> {
        return positionEvents
    }
}
