/*
 * Receives a CreateOrderResponse and posts a CreateOrderCompleted through the controller's
 * navigator, built from the constant 2, the callback and the response.
 */
package payment.flow

import k2.CreateOrderCompleted
import qj.OrderCallback
import checkout.CreateOrderResponse

class CreateOrderResponseHandler(
    private val viewModel: PaymentController,
    private val callback: OrderCallback
) : (CreateOrderResponse) -> Unit {

    override fun invoke(response: CreateOrderResponse) {
        viewModel.navigator.post(
            CreateOrderCompleted(
                2, callback, response
            )
        )
    }
}
