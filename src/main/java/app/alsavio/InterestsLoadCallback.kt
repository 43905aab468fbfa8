/*
 * Second loading step. Once the interest catalogue arrives, it is sorted with InterestComparators
 * and the repository's loading flag is set. A request for the saved interest settings is then
 * sent, whose result goes to an InterestsSettingsHandler built with the sorted list. A failure is
 * passed to the view model's error event instead.
 */
package app.alsavio

import app.feed6.InterestComparators
import app.handlers.InterestsSettingsHandler
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetInterestsSettingsCommand
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.InterestsSettingsCallback

class InterestsLoadCallback(
    val viewModel: FeedsSettingsViewModel,
) : FeedsRepository.InterestsCallback {
    override fun onSuccess(interests: List<InterestData>) {
        val sortedInterests = interests.sortedWith(InterestComparators)
        val feedsRepo = viewModel.feedsRepo
        val handler = InterestsSettingsHandler(viewModel, sortedInterests)
        // Set before the request is sent, so loading shows while the settings request runs.
        feedsRepo.loadingState.value = true
        val command = GetInterestsSettingsCommand()
        feedsRepo.client.request(feedsRepo, command, InterestsSettingsCallback(feedsRepo, handler, command))
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.setValue(error)
    }
}
