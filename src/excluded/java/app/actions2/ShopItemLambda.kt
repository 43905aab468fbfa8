/*
 * Runs a one-argument action chosen by kind and always returns Unit. Kind 0 opens the gift send
 * screen for a shop item from the shop fragment, and every other kind stores the value in a
 * MutableState<Boolean>.
 */
package app.actions2

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.shop.ShopItemData

/**
 * Shared one-argument callback; [kind] selects which action runs on [target].
 */
class ShopItemLambda(val kind: Int, val target: Any) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ShopFragment
                // A null item does nothing, and a value that is not a ShopItemData throws at the
                // cast.
                val item = value as ShopItemData?
                if (item != null) {
                    // The last argument is passed as null.
                    fragment.transitionManager.openGiftSend(
                        fragment.requireActivity(), item, fragment.categoryItemClickListener(),
                        null
                    )
                }
            }
            else -> (target as MutableState<Boolean>).value = value as Boolean
        }
        return Unit
    }
}
