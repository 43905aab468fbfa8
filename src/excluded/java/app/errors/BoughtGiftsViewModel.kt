/*
 * Keeps the bought-items paging state in a ViewModel so it outlives the fragment's view. It holds
 * the loaded list, the flags and the next page number, along with the live data the fragment
 * observes and StoreItemsCallback writes.
 */
package app.errors

import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.StoreRepository

class BoughtGiftsViewModel : ViewModel() {
    val storeRepo by LazyService(StoreRepository::class.java)

    val hasMoreLiveData = storeRepo.hasMore
    val errorLiveData = SingleLiveEvent<TaborError>()
    val itemsLiveData = SingleLiveEvent<List<ShopItemData>>()
    val isEmptyLiveData = SingleLiveEvent<Boolean>()
    val isEmptyEventLiveData = SingleLiveEvent<Boolean>()

    val loadedItems = ArrayList<ShopItemData>()
    var isLoaded = false
    var isLoading = false
    /**
     * Pages are numbered from 1.
     */
    var nextPage = 1
}
