/*
 * Converts the NetworkError to a Throwable with NetworkErrors and passes it to the
 * AvatarLoadHandler as a failed Result.
 */
package payment.flow

import app.util.NetworkErrors
import checkout.ui.AvatarLoadHandler
import app.async.NetworkError

class XplatErrorTask(
    private val target: AvatarLoadHandler,
    private val error: NetworkError
) : () -> Unit {

    override fun invoke() {
        val errorResult = Result.failure<Any>(NetworkErrors.toThrowable(error))
        target(errorResult)
    }
}
