/*
 * Loads the user's bought shop items from StoreRepository one page at a time and reports each page
 * through one-shot events. pageNumber is increased when a request starts and decreased if it
 * fails, so a retry asks for the same page. Loaded items are also kept, so refresh can replay them
 * to a recreated view instead of loading again.
 */
package app.gifts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData

class BoughtGiftsViewModel : ViewModel() {
    private val storeRepo: StoreRepository by ServiceDelegate(StoreRepository::class.java)
    /**
     * Points at the repository's own loading LiveData, exposed as balance.
     */
    private val balanceLiveData: MutableLiveData<Boolean>

    val errorEvent = LiveEvent<TaborError>()
    val itemsEvent = LiveEvent<List<ShopItemData>>()
    val hasItemsEvent = LiveEvent<Boolean>()
    val emptyEvent = LiveEvent<Boolean>()


    /**
     * Every item received so far, in page order.
     */
    private var loadedItems = ArrayList<ShopItemData>()
    /**
     * Page number for the next request; it starts at 1.
     */
    private var pageNumber = 1
    private var initialLoadDone = false
    var loading = false
    init {
        balanceLiveData = storeRepo.loading
    }

    val balance: MutableLiveData<Boolean>
        get() = balanceLiveData

    fun loadNextPage() {
        loading = true
        // the two flags between page and callback keep their default values
        storeRepo.loadBoughtShopItems(
            pageNumber++,
            callback = object : StoreRepository.BoughtItemsListener {
                override fun onError(error: TaborError) {
                    initialLoadDone = true
                    // If the request for page 3 fails, pageNumber goes back from 4 to 3.
                    pageNumber--
                    loading = false
                    errorEvent.post(error)
                }

                override fun onItemsLoaded(items: List<ShopItemData>, totalCount: Int, pageNumber: Int) {
                    // This pageNumber is the callback's parameter, not the field.
                    if(pageNumber == 1) {
                        hasItemsEvent.post(true)
                    }
                    if(items.isEmpty()) {
                        hasItemsEvent.post(false)
                    }
                    // Only an empty first page shows the empty state; any other page is stored and
                    // posted.
                    if (pageNumber == 1 && items.isEmpty()) {
                        emptyEvent.post(true)
                    } else {
                        loadedItems.addAll(items)
                        itemsEvent.post(items)
                    }
                    initialLoadDone = true
                    loading = false
                }
            })
    }

    fun refresh() {
        if (initialLoadDone) {
            itemsEvent.post(loadedItems)
            // Posts the current empty state again so a newly attached observer gets it.
            emptyEvent.postValue(emptyEvent.value)
        } else {
            loadNextPage()
        }
    }

}
