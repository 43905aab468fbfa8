/*
 * Builds promise chains: each then-style call wraps the caller's handlers in a runnable that
 * listens on this promise's result channel, runs them on the same executor and settles a fresh
 * ExecutorPromise returned to the caller. Both chaining helpers flag the source promise as chained
 * and record the new promise among its dependents. The public methods differ only in which helper
 * they use and which handlers they pass. Every instance handed to the helpers is cast to
 * BasePromise, so a subclass must also extend BasePromise.
 */
package app.async

/**
 * Manages the cohesion of the futures forming the promise chains.
 *
 */
internal abstract class AbstractPromise<V>(val executor: DelegatingExecutorService) : Promise<V>() {
    companion object {
        /**
         * Handlers notified when a promise is rejected
         * before anything has been chained to it
         */
        internal val errorHandlers = UniqueSet<NetworkException>()

        fun <V> thenResolved(
            self: AbstractPromise<V>,
            onResolved: (V) -> Any?,
            onRejected: ((NetworkException) -> Any?)? = null
        ): ExecutorPromise<Any?> {
            val nextExecutor = self.executor
            val currentSelf = self as BasePromise<V>
            // Set before the listener is added, so a later ExecutorPromise.reject on this promise
            // sees it and skips the global errorHandlers.
            currentSelf.chainingStarted = true
            val deferred = ResultCallback<Any?>(nextExecutor)
            currentSelf.resultChannel.addListener(
                ChainedRunnable(
                    onResolved,
                    onRejected,
                    currentSelf,
                    deferred
                ),
                nextExecutor
            )
            // The returned promise is the same object recorded as a dependent, so the caller and
            // this list track one child.
            currentSelf.dependents.add(deferred.future)
            return deferred.future
        }

        /**
         * Attaches both functions
         */
        fun <V> thenBoth(
            self: AbstractPromise<V>,
            onResolved: (V) -> Any?,
            onRejected: ((NetworkException) -> Any?)? = null,
        ): ExecutorPromise<Any?> {
            val nextExecutor = self.executor
            val currentSelf = self as BasePromise<V>
            currentSelf.chainingStarted = true
            val deferred = ResultCallback<Any?>(nextExecutor)
            currentSelf.resultChannel.addListener(
                ChainedRunnableBoth<V, Any?>(
                    onResolved,
                    onRejected,
                    currentSelf,
                    deferred
                ),
                nextExecutor
            )
            currentSelf.dependents.add(deferred.future)
            return deferred.future
        }
    }

    override fun then(
        onResolved: (V) -> Any?,
        onRejected: ((NetworkException) -> Any?)?
    ): ExecutorPromise<Any?> {
        return thenResolved(this, onResolved, onRejected)
    }

    override fun thenWith(
        onResolved: (V) -> Any?,
        onRejected: ((NetworkException) -> Any?)?
    ): ExecutorPromise<Any?> {
        return thenBoth(this, onResolved, onRejected)
    }

    override fun onError(onRejected: (NetworkException) -> Any?): ExecutorPromise<V> {
        // Success values go through ValueMapper; the result is cast back so callers keep the
        // element type V.
        return thenBoth(
            this,
            ValueMapper as (V) -> V, onRejected as ((NetworkException) -> V)?
        ) as ExecutorPromise<V>
    }

    override fun onSuccess(onResolved: (V) -> Any?): ExecutorPromise<Any?> {
        // No rejection handler is passed, so this relies on the default null for onRejected.
        return thenBoth(this, onResolved as (V) -> Nothing)
    }

    override fun onFinally(onResolved: (V) -> Any?): ExecutorPromise<Any?> {
        // Same as onSuccess except it goes through thenResolved and so uses ChainedRunnable.
        return thenResolved(this, onResolved as (V) -> Nothing)
    }
}
