/*
 * Keeps the shop list as one ArrayList<Any> holding balance data, categories and gifts. Each
 * element's runtime class maps to view type 0, 1 or 2. onCreateViewHolder builds the matching
 * holder and onBindViewHolder fills it. Rows are only appended with addItems or swapped in place
 * with replaceItem, and each call notifies the exact range it changed. balanceCallback goes only
 * to balance holders, and callback goes to category and gift holders.
 */
package shop2

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import balance.BalanceViewHolder
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData

internal class ShopAdapter(
    private val columnCount: Int,
    private val callback: ShopCallback,
    private val balanceCallback: BalanceViewHolder.BalanceCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * List order is display order. Any element that is not BalanceData, CategoryItem or GiftItem
     * makes getItemViewType throw.
     */
    private val items = ArrayList<Any>()

    class CategoryItem(
        val title: String?,
        @StringRes val titleRes: Int?,
        val subCategories: List<ShopCategoryData>?
    )

    class GiftItem(
        val item: ShopItemData
    )

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The start index is computed after addAll. With 3 existing rows and 2 new ones, size
        // becomes 5 and the range (3, 2) is notified.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    fun replaceItem(position: Int, item: Any) {
        // Out-of-range positions are ignored silently, so a replace on an empty list does nothing.
        if (position < 0 || position >= items.size) {
            return
        }
        // Removing and then adding at the same index keeps the size and the neighbours' positions,
        // so one notifyItemChanged is enough.
        items.removeAt(position)
        items.add(position, item)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when {
            // These numbers must match the branches in onCreateViewHolder.
            item is BalanceViewHolder.BalanceData -> 0
            item is CategoryItem -> 1
            item is GiftItem -> 2
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The holder type picks the cast. It relies on getItemViewType and onCreateViewHolder
        // agreeing for the same position.
        when (holder) {
            is BalanceViewHolder -> {
                holder.bindBalance(item as BalanceViewHolder.BalanceData)
            }
            is CategoryViewHolder -> {
                holder.bindCategory(item as CategoryItem)
            }
            is GiftViewHolder -> {
                holder.bind(item as GiftItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> BalanceViewHolder(parent, balanceCallback)
            1 -> CategoryViewHolder(parent, callback)
            // Only gift holders need the column count.
            2 -> GiftViewHolder(parent, columnCount, callback)
            else -> throw IllegalStateException("no such view type")
        }
    }

    interface ShopCallback {
        fun onGiftClick(gift: ShopItemData)
        fun showCategories(anchorView: View, subCategories: List<ShopCategoryData>)
    }
}
