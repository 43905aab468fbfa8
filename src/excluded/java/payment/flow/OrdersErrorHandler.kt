/*
 * Receives a NetworkError for the cards request and posts an OrdersErrorTask holding it and the
 * result callback through the controller's navigator.
 */
package payment.flow

import checkout.model.CardItem
import app.async.NetworkError

class OrdersErrorHandler(
    private val viewModel: PaymentController,
    private val callback: (Result<List<CardItem>>) -> Unit
) : (NetworkError) -> Unit {

    override fun invoke(error: NetworkError) {
        viewModel.navigator.post(
            OrdersErrorTask(callback, error)
        )
    }
}
