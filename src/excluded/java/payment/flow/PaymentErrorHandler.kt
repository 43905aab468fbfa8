/*
 * Receives a payment NetworkError and posts a PaymentErrorTask holding it and the payment callback
 * through the controller's navigator.
 */
package payment.flow

import qj.PaymentCallback
import app.async.NetworkError

class PaymentErrorHandler(
    private val viewModel: PaymentController,
    private val callback: PaymentCallback
) : (NetworkError) -> Unit {

    override fun invoke(error: NetworkError) {
        viewModel.navigator.post(
            PaymentErrorTask(
                callback, error
            )
        )
    }
}
