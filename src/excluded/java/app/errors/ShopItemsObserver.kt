/*
 * Kind 0 appends observed shop items to the gift list adapter. Any other kind passes an observed
 * error, possibly null, to the restore screen's generic error display.
 */
package app.errors

import androidx.lifecycle.v0_2
import app.restore.RestorePasswordNewFragment
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.shop.ShopItemData

class ShopItemsObserver<T>(val owner : T, val kind: Int) : v0_2<Any?> {

    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> {
                val itemsList = value as List<ShopItemData>?
                if (itemsList != null) {
                    (owner as BoughtGiftsFragment).adapter.items.addAll(itemsList)
                    // The items are already appended, so the range starts at the new size minus
                    // the batch size. For example, 10 items plus 3 new ones gives start 10 and
                    // count 3.
                    owner.adapter.notifyItemRangeInserted(owner.adapter.items.size - itemsList.size, itemsList.size)
                }
            }

            else -> {
                val error = value as TaborError?
                (owner as RestorePasswordNewFragment).properties.showFragmentError(owner, error)
            }
        }
    }
}
