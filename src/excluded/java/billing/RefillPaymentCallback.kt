/*
 * Ends a pending refill request: each outcome clears refillPending, records the result for
 * analytics and posts an event to the view model.
 */
package billing

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.utils.RefillAnalytics

class RefillPaymentCallback(
    val viewModel: RefillViewModel,
    val paymentId: String,
) : CoreTaborClient.BaseCallback() {
    override fun onFailure(error: TaborError) {
        RefillAnalytics.rejected(paymentId, error)
        viewModel.refillPending.value = false
        viewModel.errorEvent.value = error
    }

    override fun onSuccess() {
        viewModel.refillPending.value = false
        RefillAnalytics.accepted(paymentId)
        // Success posts a null value to pendingEvent.
        viewModel.pendingEvent.value = null
    }
}
