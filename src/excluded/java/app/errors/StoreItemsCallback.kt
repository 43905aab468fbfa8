/*
 * Writes store repository results into BoughtGiftsViewModel. Both outcomes set isLoaded and clear
 * isLoading so another page may be requested. A failure publishes the error. A success updates the
 * empty flags, then either fires the empty event or appends the page and publishes it.
 */
package app.errors

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.StoreRepository

internal class StoreItemsCallback(private val viewModel: BoughtGiftsViewModel) : StoreRepository.ItemsCallback {
    override fun onFailure(error: TaborError?) = with(viewModel) {
        isLoaded = true
        isLoading = false
        errorLiveData.value = error
    }

    override fun onSuccess(items: ArrayList<ShopItemData>, consume: Int, _provide: Int) {
        with(viewModel) {
            if (_provide == 1) {
                isEmptyLiveData.value = true
            }

            // Runs after the _provide check, so for _provide 1 with no items isEmptyLiveData is
            // set true and then false.
            if (items.isEmpty()) {
                isEmptyLiveData.value = false
            }

            // Only an empty result with _provide 1 skips the append; an empty result with any
            // other _provide still publishes an empty list.
            if (_provide == 1 && items.isEmpty()) {
                isEmptyEventLiveData.value = true
            } else {
                loadedItems.addAll(items)
                itemsLiveData.value = items
            }

            isLoaded = true
            isLoading = false
        }
    }
}
