/*
 * Builds the shop's category popup menu and formats timestamps for display. showCategoryMenu puts
 * each category in a PopupMenu under its own id. onCategoryMenuItem maps a clicked id back to that
 * category for the caller's listener.
 */
package app.shop

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import org.joda.time.DateTime
import resources.ResourceIds3
import ru.dalmenix.search2.data.shop.ShopCategoryData

/**
 * Меню магазина
 */
class ShopMenu {
    /**
     * Показывает меню со списком категорий
     */
    fun showCategoryMenu(context: Context, anchorView: View, postcards: List<ShopCategoryData>, onMenuItemClickListener: (ShopCategoryData) -> Unit) {
        val popupMenu = PopupMenu(context, anchorView, Gravity.LEFT)
        postcards.forEach { category ->
            val label = "${category.title.replace(context.getString(ResourceIds3.categoryTitleTrim), "")} (${category.count})"
            // The category id becomes the menu item id, and it is the only link onCategoryMenuItem
            // uses to find the category again.
            popupMenu.menu.add(Menu.NONE, category.categoryId, Menu.NONE, label)
        }
        popupMenu.setOnMenuItemClickListener {
            onCategoryMenuItem(postcards, onMenuItemClickListener, it)
        }
        popupMenu.show()
    }

    /**
     * Обработчик клика по меню
     */
    private fun onCategoryMenuItem(
        categories: List<ShopCategoryData>,
        listener: (ShopCategoryData) -> Unit,
        menuItem: MenuItem
    ): Boolean {
        // Items were added from this same list, so an id matches. With duplicate ids the first
        // matching category wins.
        val category = categories.find { it.categoryId == menuItem.itemId }!!
        listener(category)
        // Returning true marks the click as handled.
        return true
    }

    /**
     * Отдает дату и время в нужном формате
     */
    fun formatDateTime(resources: Resources, dateTime: DateTime): String {
        val now = DateTime.now()
        // Days are compared at their start. For yesterday at 14:05 the first check fails, and the
        // second passes because yesterday's start plus one day is today's start, giving the
        // yesterday format with "14:05".
        if (dateTime.withTimeAtStartOfDay() == now.withTimeAtStartOfDay()) {
            return String.format(resources.getString(ResourceIds3.todayAtFormat), dateTime.toString("H:mm"))
        } else if (dateTime.withTimeAtStartOfDay().plusDays(1) == now.withTimeAtStartOfDay()) {
            return String.format(resources.getString(ResourceIds3.yesterdayAtFormat), dateTime.toString("H:mm"))
        } else if (dateTime.year().get() == DateTime.now().year().get()) {
            return String.format(resources.getString(ResourceIds3.dateAtFormat), dateTime.toString("d MMMM"), dateTime.toString("H:mm"))
        } else {
            return dateTime.toString("d MMMM yyyy")
        }
    }
}
