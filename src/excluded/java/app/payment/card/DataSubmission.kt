/*
 * Submits a card payment for the sheet's cardId and paymentSheet. A successful non-null result is
 * dispatched as ResultEvent. An error goes to the optional errorProcessor, or is dropped when that
 * is null. A successful null result dispatches nothing.
 */
package app.payment.card

import app.resources.PayApiClient
import checkout.CardPaymentSheet
import checkout.CardPaymentResult
import store.ActionListener

class DataSubmission private constructor(
    val data: CardPaymentSheet
) : Action {
    companion object SubmissionFactory {
        fun submit(
            data: CardPaymentSheet,
            api: PayApiClient,
            dispatch: ActionListener,
            errorProcessor: ((Throwable) -> Unit)?
        ): DataSubmission {
            // The action wrapping data is returned at once, without waiting for this callback.
            api.payWithCard(data.cardId, data.paymentSheet) { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let { success: CardPaymentResult ->
                        dispatch.onAction(ResultEvent(success))
                    }
                }
                result.exceptionOrNull()?.let { t ->
                    errorProcessor?.let { action -> action(t) }
                }
            }
            return DataSubmission(data)
        }
    }
}
