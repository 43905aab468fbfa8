/*
 * Opens a new ThemeSelectDialogFragment for each non-null emission. The interest list and the
 * selected id travel in the fragment's argument Bundle.
 */
package app.feed2

import android.os.Bundle
import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.activities.feeds.edit.ThemeSelectDialogFragment
import ru.dalmenix.search2.data.IdNameData

class InterestsDialogObserver(private val activity: EditPostActivity) :
    Observer<Pair<ArrayList<IdNameData?>?, Int?>?> {

    override fun onChanged(o: Pair<ArrayList<IdNameData?>?, Int?>?) {
        if (o != null) {
            val interests = o.first
            // With no selection the id falls back to 0, so (list, null) passes 0 as the selected
            // item id.
            val selected = o.second ?: 0
            val dialog = ThemeSelectDialogFragment()
            val args = Bundle()
            args.putParcelableArrayList(
                "ARG_ITEMS_TO_SELECT",
                interests
            )
            args.putInt(
                "ARG_SELECTED_ITEM_ID",
                selected
            )
            dialog.arguments = args
            // The dialog is shown with a null tag, and each emission creates and shows a fresh
            // instance.
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
