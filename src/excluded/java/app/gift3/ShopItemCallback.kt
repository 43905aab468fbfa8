/*
 * Forwards a selected shop item to the view model's purchaseItem, and any error to errorEvent,
 * each through setValue.
 */
package app.gift3

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.StoreRepository

class ShopItemCallback(
    private val viewModel: UserGiftViewModel
) : StoreRepository.ShopItemListener {

    override fun onItemSelected(item: ShopItemData) {
        viewModel.purchaseItem.setValue(item)
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.setValue(error)
    }

}
