/*
 * Receives a PaymentResponse and posts a PaymentSuccessTask holding it and the payment callback
 * through the controller's navigator.
 */
package payment.flow

import qj.PaymentCallback
import checkout.PaymentResponse

class PaymentResponseHandler(
    private val viewModel: PaymentController,
    private val callback: PaymentCallback
) : (PaymentResponse) -> Unit {

    override fun invoke(response: PaymentResponse) {
        viewModel.navigator.post(
            PaymentSuccessTask(
                callback, response
            )
        )
    }
}
