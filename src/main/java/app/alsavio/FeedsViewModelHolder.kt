package app.alsavio

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * Carries the view model to the save request callback: a saved choice closes the screen, a failure
 * is shown on it.
 */
class FeedsViewModelHolder(
    val viewModel: FeedsSettingsViewModel,
) : FeedsRepository.InterestsSettingsCallback {
    override fun onSuccess() {
        viewModel.finishEvent.call()
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.setValue(error)
    }
}
