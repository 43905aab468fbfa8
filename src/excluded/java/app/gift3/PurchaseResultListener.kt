/*
 * Listens for fragment results. When the bundle marks a purchase, it compares the signed-in
 * profile's balance with the item price and either posts the shortfall or asks the store
 * repository to buy the item.
 */
package app.gift3

import android.os.Bundle
import kotlin.Unit
import ru.dalmenix.search2.data.shop.ShopItemData

class PurchaseResultListener(private val fragment: UserGiftFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, data: Bundle) {
        if (data.getBoolean("extra.PURCHASE", false)) {
            val item = data.getParcelable<ShopItemData>("extra.ITEM")
            if (item != null) {
                val viewModel = fragment.viewModel
                // A missing profile, profile info or balance counts as 0, so any positive price
                // becomes a shortage.
                val balance = viewModel.mediator.value?.profileInfo?.balance ?: 0
                val price = item.price
                val deficit = balance - price
                // For example, balance 30 and price 50 give a deficit of -20, so 20 is posted to
                // balanceShortage; balance 50 gives 0 and buys.
                if (deficit < 0) {
                    viewModel.balanceShortage.value = price - balance
                } else {
                    viewModel.mStoreRepo.buyShopItem(item.storeItemId, PurchaseCallback(viewModel, item))
                }
            }
        }
    }
}
