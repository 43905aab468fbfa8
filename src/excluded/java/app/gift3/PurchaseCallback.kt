/*
 * Reacts to a purchase result: on success purchaseRequest gets the item paired with a recipient;
 * on failure nothing happens; errors go to errorEvent.
 */
package app.gift3

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.StoreRepository

class PurchaseCallback(
    private val viewModel: UserGiftViewModel,
    private val item: ShopItemData
) : StoreRepository.PurchaseResultListener {

    override fun onPurchaseResult(success: Boolean) {
        if (success) {
            // Null for an own gift, otherwise the gift owner's user id.
            val eventToUserId = if (viewModel.isOwnGift()) null else viewModel.ownerUserId
            viewModel.purchaseRequest.setValue(Pair(item, eventToUserId))
        }
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.setValue(error)
    }

}
