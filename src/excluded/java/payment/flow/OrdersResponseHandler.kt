/*
 * Receives a CardsResponse and defers delivery by posting an OrdersSuccessTask, which holds the
 * response and the result callback, through the controller's navigator.
 */
package payment.flow

import checkout.model.CardItem
import checkout.CardsResponse

class OrdersResponseHandler(
    private val viewModel: PaymentController,
    private val callback: (Result<List<CardItem>>) -> Unit
) : (CardsResponse) -> Unit {

    override fun invoke(response: CardsResponse) {
        viewModel.navigator.post(
            OrdersSuccessTask(callback, response)
        )
    }
}
