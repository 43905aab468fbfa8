/*
 * Drives the store's main list, which is a mixed list of plain objects whose class chooses the
 * row: BalanceData, CategoryList, StoreSection or LoadingItem. getItemViewType maps each class to
 * a view-type constant, and onCreateViewHolder maps that constant back to a holder. All binding
 * happens in the payload overload of onBindViewHolder. insertItem, replaceItem and addItems each
 * post the matching notify call. A ScrollPosition payload restores a row's horizontal offset
 * without rebinding its data.
 */
package balance

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import balance.BalanceViewHolder.BalanceCallback
import balance.BalanceViewHolder.BalanceData
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData

class StoreAdapter(
    private val callback: StoreCallback,
    private val balanceCallback: BalanceCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Each constant must appear in both getItemViewType and onCreateViewHolder, or that row
         * will throw.
         */
        private const val BALANCE_TYPE = 0
        private const val CATEGORY_LIST_TYPE = 1
        private const val STORE_SECTION_TYPE = 2
        private const val EMPTY_TYPE = 3
    }
    class CategoryList(val categories: List<ShopCategoryData>)
    /**
     * Used as a change payload. If it were put into items, getItemViewType would throw for that
     * position.
     */
    class ScrollPosition(val position: Int)
    class StoreSection(
        val categoryType: GetShopItemsCommand.CategoryType,
        @StringRes val titleRes: Int,
        val items: List<ShopItemData>,
        val count: Int,
        val postcards: List<ShopCategoryData>?
    )
    /**
     * Marker object for the placeholder row drawn by EmptyViewHolder.
     */
    class LoadingItem
    private val items = ArrayList<Any>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any class other than these four throws, whatever the message says about null.
        return when (items[position]) {
            is BalanceData -> BALANCE_TYPE
            is CategoryList -> CATEGORY_LIST_TYPE
            is StoreSection -> STORE_SECTION_TYPE
            is LoadingItem -> EMPTY_TYPE
            else -> throw IllegalStateException("item is null for position = $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BALANCE_TYPE -> BalanceViewHolder(parent, balanceCallback)
            CATEGORY_LIST_TYPE -> CategoryListViewHolder(parent, callback)
            STORE_SECTION_TYPE -> StoreSectionViewHolder(parent, callback)
            EMPTY_TYPE -> EmptyViewHolder(parent)
            else -> throw IllegalStateException("no such view type")
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload when it is overridden, and that
     * overload does all the binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val data = items[position]
        // A ScrollPosition payload only restores the horizontal scroll of the row.
        when (holder) {
            is BalanceViewHolder -> holder.bindBalance(data as BalanceData)
            is StoreSectionViewHolder -> {
                // Only the first payload is checked. For example, notifyItemChanged(3,
                // ScrollPosition(5)) scrolls row 3's strip to item 5 and keeps its bound data. An
                // empty payload list means a full bind.
                if (payloads.isNotEmpty() && payloads[0] is ScrollPosition) {
                    holder.scrollToPosition((payloads[0] as ScrollPosition).position)
                } else {
                    holder.bind(data as StoreSection)
                }
            }
            is CategoryListViewHolder -> {
                if (payloads.isNotEmpty() && payloads[0] is ScrollPosition) {
                    holder.scrollToPosition((payloads[0] as ScrollPosition).position)
                } else {
                    holder.bind(data as CategoryList)
                }
            }
        }
    }

    /**
     * The position defaults to the end. Out-of-range positions are skipped without a notify: on a
     * 4-item list, 4 is accepted and 5 is ignored.
     */
    fun insertItem(item: Any, position: Int = items.size) {
        if (position >= 0 && position <= items.size) {
            items.add(position, item)
            notifyItemInserted(position)
        }
    }

    /**
     * Removing and adding at the same index keeps the size and order. The notify carries no
     * payload, so the row gets a full bind.
     */
    fun replaceItem(position: Int, item: Any) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            items.add(position, item)
            notifyItemChanged(position)
        }
    }

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The range starts at the old size: adding 3 items to 5 notifies start 5, count 3.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    /**
     * Returns the live list. Edits made through it skip the notify calls.
     */
    fun getItems(): ArrayList<Any> = items

    /**
     * Row events passed up to the owner. onScrolled comes from the category strip, and
     * onCategoryScrolled comes from a section strip along with its category type.
     */
    interface StoreCallback {
        fun onCategorySelected(category: ShopCategoryData)
        fun onCategoryScrolled(scrollPosition: Int, categoryType: GetShopItemsCommand.CategoryType)
        fun onMoreClicked(categoryType: GetShopItemsCommand.CategoryType)
        fun onItemClicked(item: ShopItemData)
        fun onScrolled(scrollPosition: Int)
        fun onSectionClicked(anchorView: View, postcards: List<ShopCategoryData>)
    }
}
