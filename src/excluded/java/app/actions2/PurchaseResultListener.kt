/*
 * Reacts to the purchase dialog's result bundle only when the purchase flag is set and an item is
 * present, then either buys the item through billing or publishes the missing amount.
 */
package app.actions2

import android.os.Bundle
import ru.dalmenix.search2.data.shop.ShopItemData

/**
 * Handles the purchase dialog result: buys the item or asks to refill the missing balance.
 */
class PurchaseResultListener(val fragment: ShopFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, resultData: Bundle) {
        if (resultData.getBoolean("extra.PURCHASE", false)) {
            val item = resultData.getParcelable<ShopItemData>("extra.ITEM")
            if (item != null) {
                val viewModel = fragment.viewModel
                // A profile or profile info that is not loaded yet counts as a zero balance.
                val balance: Int = viewModel.profile.value?.profileInfo?.balance ?: 0
                val price: Int = item.price

                // With balance 30 and price 50, needPriceOpen gets 20; a balance equal to the
                // price goes on to buy.
                if (balance - price < 0)
                    viewModel.needPriceOpen.value = price - balance
                else viewModel.billing().buyProduct(
                    item.storeItemId,
                    PurchaseCallback(viewModel, item)
                )
            }
        }
    }
}
