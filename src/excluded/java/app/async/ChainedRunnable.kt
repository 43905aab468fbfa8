/*
 * Listener run once the parent's result channel is set. It feeds the parent's result to onResolved
 * or onRejected and settles the deferred with the handler's return value. With no rejection
 * handler the same error is passed on unchanged.
 */
package app.async

import errors.toNetworkException

internal class ChainedRunnable<V, U>(
    private val onResolved: (V) -> U,
    private val onRejected: ((NetworkException) -> U)?,
    private val owner: BasePromise<V>,
    private val deferred: ResultCallback<U>
) : Runnable {
    override fun run() {
        val callback = onResolved
        val parent = owner
        val resolver = deferred
        
        // With no result yet this returns without settling the deferred, which then stays pending.
        if (!parent.resultChannel.isDone) {
            return
        }

        // This outer catch covers get() and a throwing onResolved. Either way the deferred is
        // rejected with the converted error.
        try {
            when (val result = parent.resultChannel.get()) {
                is Result2.Success -> {
                    callback(result.value).let { resolver.resolve(it) }
                }
                is Result2.Failure -> {
                    // A throwing onRejected rejects the deferred with that new error, not the
                    // original.
                    try {
                        if (onRejected != null) {
                            resolver.resolve(onRejected.invoke(result.error))
                        } else {
                            // no rejection handler: pass the error down the chain
                            resolver.reject(result.error)
                        }
                    } catch (e: Throwable) {
                        resolver.reject(e.toNetworkException())
                    }
                }
            }
        } catch (error: Throwable) {
            resolver.reject(error.toNetworkException())
        }
    }
}
