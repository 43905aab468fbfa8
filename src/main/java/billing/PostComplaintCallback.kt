/*
 * Relays a request's outcome to SmsComplaintViewModel: both paths clear isLoading first, then
 * failure posts the command-parsed error to errorEvent and success fires successEvent.
 */
package billing

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostBillingMobileSmsComplaintCommand

class PostComplaintCallback(
    private val viewModel: SmsComplaintViewModel,
    private val command: PostBillingMobileSmsComplaintCommand
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        viewModel.isLoading.value = false
        viewModel.errorEvent.setValue(command.parseError(error))
    }

    override fun onSuccess() {
        viewModel.isLoading.value = false
        // successEvent is typed Void?, so null is its only payload and the emission itself is the
        // signal.
        viewModel.successEvent.value = null
    }
}
