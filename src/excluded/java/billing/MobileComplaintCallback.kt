/*
 * Receives the result of the complaint request and reports it through the view model, clearing
 * loading either way, then firing successEvent with no payload or posting the parsed error to
 * errorEvent.
 */
package billing

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostBillingMobileComplaintCommand

class MobileComplaintCallback internal constructor(
    private val viewModel: BillingMobileComplaintViewModel,
    private val command: PostBillingMobileComplaintCommand
) : CoreTaborClient.BaseCallback() {
    override fun onSuccess() {
        viewModel.loading.value = false
        viewModel.successEvent.value = null
    }

    override fun onFailure(error: TaborError) {
        viewModel.loading.value = false
        val e = command.parseError(error)
        viewModel.errorEvent.value = e
    }
}
