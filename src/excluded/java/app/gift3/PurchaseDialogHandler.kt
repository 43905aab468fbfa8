/*
 * Observes purchaseRequest with kind 0. It unpacks a shop item and a nullable Long from the pair
 * and opens the gift-send screen in the fragment's activity. Other kinds hand the value to vq0.a.
 */
package app.gift3

import ru.dalmenix.search2.data.shop.ShopItemData
import yads.cn1
import yads.vq0

class PurchaseDialogHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>?
                val fragment = target as UserGiftFragment
                // A null value is ignored, so no screen opens.
                if (pair != null) {
                    val transitionManager = fragment.mTransition
                    val activity = fragment.requireActivity()
                    val first = pair.first
                    val item = first as ShopItemData
                    // The second element is cast as nullable, so a null Long reaches openGiftSend
                    // unchanged.
                    val second = pair.second as Long?
                    transitionManager.openGiftSend(activity, item, second, null)
                }
            }
            else -> {
                vq0.a(target as sm.k_2, value as cn1)
            }
        }
    }
}
