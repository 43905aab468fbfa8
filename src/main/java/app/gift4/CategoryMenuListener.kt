/*
 * Maps a clicked popup menu item back to the category whose categoryId equals the item id, passes
 * it to onSelected, and reports the click as handled.
 */
package app.gift4

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import ru.dalmenix.search2.data.shop.ShopCategoryData

class CategoryMenuListener(
    private val categories: List<ShopCategoryData>,
    private val onSelected: (ShopCategoryData) -> Unit,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // If no category has that id, the non-null assertion throws before onSelected is called.
        onSelected(categories.firstOrNull { it.categoryId == item.itemId }!!)
        return true
    }
}
