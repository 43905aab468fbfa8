/*
 * Loads bought shop items from StoreRepository one page at a time and publishes them through
 * LiveEvent streams. loadNextPage requests nextPage and increments it. The callback appends each
 * batch to an in-memory list and posts only that batch. On page 1 it also prepends a placeholder
 * item and signals the first-page and empty states. isLoading lets the fragment skip
 * scroll-triggered requests while one is running, and isLoaded lets refresh repost the cache
 * instead of loading again.
 */
package app.gift2

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import shop.items.ShopItemAdapter

internal class GiftSelectViewModel : ViewModel() {

    private val storeRepoDelegate = ServiceDelegate(StoreRepository::class.java)
    private val storeRepo by storeRepoDelegate
    /**
     * The loading stream is taken directly from the repository, not driven by this class.
     */
    val loadingLiveData = storeRepo.loading
    val errorLiveData: LiveEvent<TaborError> = LiveEvent()
    val giftsLiveData: LiveEvent<List<Any>> = LiveEvent()
    val firstPageLiveData: LiveEvent<Boolean> = LiveEvent()
    val emptyLiveData = LiveEvent<Boolean>()

    /**
     * Holds every posted batch, including the page 1 placeholder, so refresh can repost the whole
     * list.
     */
    private var gifts = ArrayList<Any>()
    private var nextPage = 1
    private var isLoaded = false
    var isLoading = false

    fun loadNextPage() {
        isLoading = true
        // Requests the current page number, then advances it; a failed request steps it back.
        storeRepo.loadBoughtShopItems(nextPage++, callback = object : StoreRepository.BoughtItemsListener {
            override fun onError(error: TaborError) {
                // isLoaded is set even on failure, so a later refresh reposts the cached list
                // rather than retrying the load.
                isLoaded = true
                nextPage--
                isLoading = false
                errorLiveData.post(error)
            }

            override fun onItemsLoaded(items: List<ShopItemData>, count: Int, page: Int) {
                // A first page of 3 items posts 4 entries: the placeholder followed by the 3
                // items.
                if (page == 1) {
                    firstPageLiveData.post(true)
                    if (items.isEmpty()) {
                        emptyLiveData.post(true)
                    } else {
                        val data: MutableList<Any> = ArrayList()
                        data.add(ShopItemAdapter.PlaceholderItem())
                        data.addAll(items)
                        gifts.addAll(data)
                        giftsLiveData.post(data)
                    }
                } else {
                    gifts.addAll(items)
                    giftsLiveData.post(items)
                }
                // An empty page posts false, which the fragment takes as the signal to drop its
                // scroll listeners. An empty page 1 therefore posts true and then false.
                if (items.isEmpty()) {
                    firstPageLiveData.post(false)
                }
                isLoaded = true
                isLoading = false
            }
        })
    }

    fun refresh() {
        if (isLoaded) {
            giftsLiveData.post(gifts)
            // Reposts the current empty state, with a null value becoming false.
            emptyLiveData.post(emptyLiveData.value == true)
        } else {
            loadNextPage()
        }
    }
}
