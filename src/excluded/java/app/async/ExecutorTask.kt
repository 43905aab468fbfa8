/*
 * Runs a promise's body with resolve and reject callbacks bound to the owner. Anything the body
 * throws rejects the owner, and one level of cause is unwrapped first, so a wrapper exception
 * reports its underlying error.
 */
package app.async

import callbacks.RejectCallback
import errors.toNetworkException
import java.util.concurrent.Callable

internal class ExecutorTask<V>(
    private val executor: (Promise<V>, (V) -> Unit, (NetworkException) -> Unit) -> Unit,
    private val owner: ExecutorPromise<V>
) : Callable<Unit> {
    override fun call() {
        try {
            executor(
                owner,
                ResolveCallback(owner),
                RejectCallback(owner)
            )
        } catch (e: Throwable) {
            owner.reject((e.cause ?: e).toNetworkException())
        }
    }
}
