/*
 * Receives reward flags for a chosen delete reason and forwards one of them, paired with the
 * reason id, through the view model's reasonSelectedEvent.
 */
package app.settings

import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.DeleteProfileReason

class RewardCheckCallback(private val reasonId: Int, private val viewModel: DeleteProfileViewModel) :
    RegistrationRepository.RemoveRewardsCallback {
    override fun onError(exception: TaborError) {
        // Errors are ignored.
    }

    override fun onRemoveRewardsLoaded(hasGoupPresent: Boolean, hasStopSearchPresent: Boolean) {
        val reason = DeleteProfileReason.parse(reasonId)
        // FOUND and COMEBACK forward hasStopSearchPresent, while FAIL forwards hasGoupPresent; a
        // FAIL id with hasGoupPresent true posts Pair(reasonId, true).
        when (reason) {
            DeleteProfileReason.FOUND, DeleteProfileReason.COMEBACK ->
                viewModel.reasonSelectedEvent.postValue(Pair(reasonId, hasStopSearchPresent))

            DeleteProfileReason.FAIL ->
                viewModel.reasonSelectedEvent.postValue(Pair(reasonId, hasGoupPresent))

            else -> {
                // Any other reason throws from inside the callback.
                throw IllegalStateException("no reward for such delete reason")
            }
        }
    }
}
