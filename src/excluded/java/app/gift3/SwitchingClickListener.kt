/*
 * A click handler chosen by kind. Kind 0 requests the gift's shop item by id from the store
 * repository. Kind 1 runs a BindCardButton's click action only when it is enabled and in the
 * NORMAL state. Other kinds delegate to vn0.b.
 */
package app.gift3

import android.view.View
import com.yandex.pay.core.ui.views.BindCardButton
import yads.vn0

class SwitchingClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as UserGiftFragment
                val viewModel = fragment.viewModel
                // shopItemId is narrowed with toInt(), so ids outside the Int range wrap around.
                viewModel.mStoreRepo.getShopItem(viewModel.gift.shopItemId.toInt(), ShopItemCallback(viewModel))
            }
            1 -> {
                val button = target as BindCardButton
                if (!button.disabled && button.state == pk.b_2.a_2.NORMAL) {
                    button.onClick.invoke()
                }
            }
            else -> {
                vn0.b(target as vn0, view)
            }
        }
    }
}
