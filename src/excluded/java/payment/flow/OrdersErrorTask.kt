/*
 * Converts the NetworkError to a Throwable with NetworkErrors and passes it to the callback as a
 * failed Result of card items.
 */
package payment.flow

import app.util.NetworkErrors
import checkout.model.CardItem
import app.async.NetworkError

class OrdersErrorTask(
    private val callback: (Result<List<CardItem>>) -> Unit,
    private val error: NetworkError
) : () -> Unit {

    override fun invoke() {
        val errorResult = Result.failure<List<CardItem>>(NetworkErrors.toThrowable(error))
        callback(errorResult)
    }
}
