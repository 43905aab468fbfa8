/*
 * Pages balance history from a repository into LiveData, loads single shop items and checks the
 * profile balance before buying a gift. fetchRange turns a range of visible list positions into a
 * span of pages, and fetchPage walks that span one page at a time, each request starting only
 * after the previous one answers. Pages fetched recently are skipped unless forced. Each loaded
 * page is merged into historyItems, which is kept sorted by page and then position. Loading,
 * empty-list, error, item and shortage signals go out through separate LiveEvent fields.
 */
package shop.balance

import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.BalanceHistoryRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.BalanceHistoryData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.shop.ShopItemData

class BalanceShopViewModel : ViewModel() {

    companion object {}

    private val balanceRepo: BalanceHistoryRepository by ServiceDelegate(BalanceHistoryRepository::class.java)
    private val storeRepo: StoreRepository by ServiceDelegate(StoreRepository::class.java)
    private val profilesRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    /**
     * Subscribed at construction, so profilesRepo and authRepo must be declared above this line;
     * tryPurchase only reads the latest value.
     */
    private val profileData: LiveData<ProfileData> = profilesRepo.observeProfile(authRepo.userId)
    private val timeTrackerFactory: TimeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)
    /**
     * Depends on timeTrackerFactory being declared above it.
     */
    private val timeTracker = timeTrackerFactory.forGroup(BalanceShopViewModel::class.java.simpleName)

    val errorEvent = LiveEvent<TaborError>()
    /**
     * Starts as an empty list so the non-null reads below never fail before the first page
     * arrives.
     */
    val historyItems = MutableLiveData<List<BalanceHistoryData>>().apply { value = emptyList() }

    val loadingEvent = LiveEvent<Boolean>()
    val emptyState = LiveEvent<Boolean>()
    val itemEvent = LiveEvent<ShopItemData?>()
    val balanceShortage = LiveEvent<Int>()

    /**
     * Fetching balance history
     */
    private fun fetchPage(page: Int, lastPage: Int, force: Boolean) {
        // The key is per page, so each page is throttled on its own.
        val key = "FETCH_AT_ITEM_POSITION_NAME$page"
        // A page inside the 5000 interval is skipped, but the walk still moves on to the following
        // page.
        if (!force && timeTracker.isWithinInterval(key, 5000)) {
            if (page != lastPage) {
                fetchPage(page + 1, lastPage, force)
            }
            return
        } else {
            timeTracker.markNow(key)
        }

        loadingEvent.setValue(true)
        // The next page is requested only from this callback, so pages load in order and never
        // overlap.
        loadHistory(page) { success ->
            loadingEvent.setValue(false)
            // Forgetting the mark lets a failed page be retried at once.
            if (!success) timeTracker.remove(key)
            // Empty state is true only when page 0 has answered and the list is still empty.
            emptyState.setValue(page == 0 && historyItems.value!!.isEmpty())
            if (page != lastPage) {
                fetchPage(page + 1, lastPage, force)
            }
        }
    }

    /**
     *  Load history from repository.
     */
    private fun loadHistory(page: Int, callback: (Boolean) -> Unit) {
        balanceRepo.getBalanceHistory(page, callback = object : BalanceHistoryRepository.BalanceHistoryListener {
            override fun onLoaded(items: List<BalanceHistoryData>, total: Int, page: Int, nextPage: Int) {
                val listItems = historyItems.value!!.toMutableList()
                // Drops this page's old rows, and any row sharing a putDate with an incoming item,
                // so rows that moved between pages are not shown twice.
                listItems.removeAll { it.page == page }
                listItems.removeAll { isSameItem(items, it) }
                listItems.addAll(items)
                // Rows are ordered by page first and then by position within the page.
                listItems.sortWith { item1, item2 -> comparePage(item1, item2) }
                historyItems.value = listItems
                callback(true)
            }

            override fun onFailure(error: TaborError) {
                errorEvent.post(error)
                callback(false)
            }

            /**
             * @return true if [list] contains an element with the same putDate as [item] or false otherwise
             */
            private fun isSameItem(list: List<BalanceHistoryData>, item: BalanceHistoryData): Boolean {
                if (list.isEmpty()) return false
                for (i in list) {
                    if (item.putDate == i.putDate) return true
                }
                return false
            }

            /**
             * Internal method for balance history sorting
             */
            private fun comparePage(item1: BalanceHistoryData, item2: BalanceHistoryData): Int {
                if (item1.page < item2.page) return -1
                if (item1.page > item2.page) return 1

                if (item1.position < item2.position) return -1
                return if (item1.position > item2.position) 1 else 0

            }
        })
    }

    private fun pageAt(position: Int): Int {
        // Out-of-range positions throw here, and fetchRange catches the exception.
        if (historyItems.value!!.size <= position || position < 0) throw IllegalArgumentException("dialogs does not contain position at $position")
        return historyItems.value!![position].page
    }

    /**
     * @param positionRange range of item positions whose pages should be fetched
     * @param force fetch pages even if they were fetched recently
     */
    fun fetchRange(positionRange: IntRange, force: Boolean) {
        // A first position of -1 means there are no visible rows, so only page 0 is fetched.
        if (positionRange.first == -1) {
            fetchPage(0, 0, force)
            return
        }
        try {
            val pages = positionRange.map { pageAt(it) }
            val firstPage = pages.minOrNull()!!
            val lastPage = pages.maxOrNull()!!
            // Example: positions 0..5 on pages 0,0,1,1,1,1, with page 1 the highest loaded. Then
            // lastPage equals last.page and 5 >= 2, so pages 0, 1 and 2 are fetched.
            val last = historyItems.value!!.maxByOrNull { it.page }!!
            val nextPage = if (lastPage == last.page) {
                if (positionRange.last >= 2) lastPage + 1 else lastPage
            } else lastPage
            fetchPage(firstPage, nextPage, force)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * @param itemId shop item identifier
     */
    fun loadShopItem(itemId: Int) {
        // The loaded item goes to itemEvent and any failure goes to errorEvent.
        storeRepo.loadShopItem(itemId, object : StoreRepository.ShopItemListener {
            override fun onItemLoaded(item: ShopItemData) {
                itemEvent.post(item)
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    /**
     * Trying to buy [item] from store
     */
    private fun purchase(item: ShopItemData) {
        // Only failures produce an event here, through errorEvent.
        storeRepo.buyGift(item.storeItemId, object : StoreRepository.BoughtCallback {
            override fun onBought(success: Boolean) {
                /* Ignore */
            }

            override fun onError(error: TaborError) {
                errorEvent.post(error)
            }
        })
    }

    /**
     * Try to purchase item from store
     */
    fun tryPurchase(item: ShopItemData) {
        // If the profile has not arrived yet, the balance counts as 0.
        val balance = profileData.value?.profileInfo?.balance ?: 0
        val itemPrice = item.price
        // Example: balance 30 and price 50 posts a shortage of 20, while a price equal to the
        // balance goes on to purchase.
        if (balance - itemPrice < 0) {
            val shortage = itemPrice - balance
            balanceShortage.post(shortage)
        } else {
            item.let(::purchase)
        }
    }
}
