/*
 * Converts the NetworkError to a Throwable with NetworkErrors and hands it to the payment
 * callback's onError.
 */
package payment.flow

import app.util.NetworkErrors
import qj.PaymentCallback
import app.async.NetworkError

class PaymentErrorTask(
    private val callback: PaymentCallback,
    private val error: NetworkError
) : () -> Unit {

    override fun invoke() {
        val errorResult = Result.failure<Any>(NetworkErrors.toThrowable(error))
        errorResult.exceptionOrNull()?.let(callback.onError)
    }
}
