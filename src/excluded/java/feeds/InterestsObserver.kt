/*
 * Each time a new interest list arrives, builds a popup menu from it and shows it. The menu is
 * anchored to a view inside the toolbar's post-themes item, and a CardRenderer for the feed
 * fragment handles the clicks.
 */
package feeds

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.data.feed.InterestData

internal class InterestsObserver(
    @JvmField val feedFragment: FeedsFragment,
) : Observer<List<InterestData>?> {

    override fun onChanged(value: List<InterestData>?) {
        // A null list shows no popup.
        if (value == null) return
        // A host activity that is not an ApplicationActivity fails this cast.
        val activity = feedFragment.activity as ApplicationActivity
        // If the menu item is not in the activity's layout, no popup is shown.
        val menuItem = activity.findViewById<View?>(R.id.menu_item_post_themes) ?: return
        val anchor = menuItem.findViewById<View>(R.id.popupMenuAnchor)
        val popupMenu = PopupMenu(feedFragment.requireActivity(), anchor, Gravity.RIGHT)
        for (data in value) {
            // Each interest's id becomes the item id, which is what the click listener receives.
            popupMenu.menu.add(0, data.interestId, 0, data.interest)
        }
        popupMenu.setOnMenuItemClickListener(CardRenderer(feedFragment))
        popupMenu.show()
    }
}
