package app.alsavio

import android.view.View
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity
import ru.dalmenix.search2.client.commands.FenvoVanSettingsCommand
import ru.dalmenix.search2.repositories.FenvoVanSettingsCallback

class SaveInterestsClickListener(
    val activity: FeedsSettingsActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val adapter = activity.interestsAdapter
        // Only ids of items currently in the adapter are sent. Selected keys without a matching
        // adapter item are left out.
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
        feedsRepo.loading.l(true)
        val command = FenvoVanSettingsCommand(ids)
        // The view model travels through FeedsViewModelHolder into the save callback.
        feedsRepo.client.request(feedsRepo, command, FenvoVanSettingsCallback(feedsRepo, callback))
    }
}
