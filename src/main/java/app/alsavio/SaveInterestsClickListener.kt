/*
 * Save button handler. It collects, in adapter order, the ids of the listed items that are in the
 * selection index and sends them to the repository. The callback closes the screen on success or
 * shows the error.
 */
package app.alsavio

import android.view.View
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity

class SaveInterestsClickListener(
    val activity: FeedsSettingsActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val adapter = activity.adapter
        // Selected entries that are not in the adapter's current items are left out of the saved
        // ids.
        val checkedItems =
            adapter.items.filter {
                activity.viewModel.itemSelectManager.containsItem(it)
            }
        val ids =
            checkedItems.map {
                it.id
            }
        val feedsRepo = viewModel.feedsRepo
        val callback = FeedsViewModelHolder(viewModel)
        feedsRepo.updateFenvoVan(ids, callback)
    }
}
