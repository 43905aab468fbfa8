/*
 * Handles a successful validation by sending a ResultEvent with the card payment id, and then a
 * ProgressEvent(false), to the deps' sink.
 */
package payment.flow

import dk.ErrorReporter
import dk.PaymentDeps
import qj.CardPaymentInfo
import qj.ProgressEvent
import qj.ResultEvent
import checkout.model.PaymentErrorDetail

class ResultTask(
    private val deps: PaymentDeps
) : () -> Unit {

    override fun invoke() {
        // Throws a ClassCastException before any event is sent if paymentInfo is not a
        // CardPaymentInfo.
        val payInfo = deps.paymentInfo as CardPaymentInfo
        val logger = deps.sink

        val result = Result.success(PaymentErrorDetail.OK)

        // On success
        logger.dispatch(ResultEvent(payInfo.id))
        logger.dispatch(ProgressEvent(false))

        // On error
        result.exceptionOrNull()?.let { error ->
            ErrorReporter.report(error, logger)
        }
    }
}
