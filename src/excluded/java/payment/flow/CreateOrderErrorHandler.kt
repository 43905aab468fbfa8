/*
 * Runs later as a task that converts the NetworkError to a Throwable through NetworkErrors and
 * hands it to the order callback's onError.
 */
package payment.flow

import app.util.NetworkErrors
import qj.OrderCallback
import app.async.NetworkError

class CreateOrderErrorHandler(
    private val callback: OrderCallback,
    private val error: NetworkError
) : () -> Unit {

    override fun invoke() {
        val errorResult = Result.failure<Any>(NetworkErrors.toThrowable(error))
        errorResult.exceptionOrNull()?.let(callback.onError)
    }
}
