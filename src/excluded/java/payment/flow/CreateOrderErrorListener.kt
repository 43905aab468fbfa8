/*
 * Receives a create-order NetworkError and posts a CreateOrderErrorHandler for it through the
 * controller's navigator, rather than invoking the callback directly.
 */
package payment.flow

import qj.OrderCallback
import app.async.NetworkError

class CreateOrderErrorListener(
    private val viewModel: PaymentController,
    private val callback: OrderCallback
) : (NetworkError) -> Unit {

    override fun invoke(error: NetworkError) {
        viewModel.navigator.post(
            CreateOrderErrorHandler(
                callback, error
            )
        )
    }
}
