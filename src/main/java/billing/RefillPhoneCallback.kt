/*
 * Handles the result of a refill phone command by writing into a shared RefillViewModel. It clears
 * loading, seeds lastPhone and rate, reports analytics and posts one event per command status.
 * Both success and failure end by invoking onComplete, which resets the caller's posting flag.
 */
package billing

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.refill.GetRefillPhoneCommand
import ru.dalmenix.search2.utils.RefillAnalytics

class RefillPhoneCallback(
    private val showProgress: Boolean,
    private val viewModel: RefillViewModel,
    private val command: GetRefillPhoneCommand,
    private val requestIndex: Int,
    private val needsAnalytics: Boolean,
    private val analyticsId: String,
    private val onComplete: ResetFlagAction
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        if (showProgress) {
            viewModel.loading.value = false
        }
        viewModel.errorEvent.postValue(error)
        onComplete()
    }

    override fun onSuccess() {
        val cancelEvent = viewModel.cancelEvent
        val rate = viewModel.rate
        val lastPhone = viewModel.lastPhone
        if (showProgress) {
            viewModel.loading.value = false
        }
        // Only the first loaded value is kept; later responses never overwrite a phone or rate
        // that is already set.
        if (lastPhone.value == null) {
            lastPhone.value = command.lastPhone
        }
        if (rate.value == null) {
            rate.value = command.rate
        }
        // Analytics run only when this callback belongs to the latest request, for example
        // requestIndex 3 while the view model holds 3. A response for an older request reports
        // nothing.
        if (requestIndex == viewModel.requestIndex && needsAnalytics) {
            when (command.status) {
                GetRefillPhoneCommand.Status.Success -> {
                    RefillAnalytics.complete(analyticsId, true)
                }
                GetRefillPhoneCommand.Status.Cancel, GetRefillPhoneCommand.Status.Failure -> {
                    RefillAnalytics.complete(analyticsId, false)
                }
                else -> {
                }
            }
        }
        // A null status is treated like Cancel and posts cancelEvent.
        if (command.status == null) {
            cancelEvent.postValue(null)
        }
        if (command.status == GetRefillPhoneCommand.Status.Pending) {
            viewModel.pendingEvent.postValue(null)
        }
        if (command.status == GetRefillPhoneCommand.Status.Cancel) {
            cancelEvent.postValue(null)
        }
        if (command.status == GetRefillPhoneCommand.Status.Failure) {
            viewModel.failureEvent.postValue(null)
        }
        if (command.status == GetRefillPhoneCommand.Status.Success) {
            viewModel.successEvent.postValue(null)
        }
        onComplete()
    }

}
