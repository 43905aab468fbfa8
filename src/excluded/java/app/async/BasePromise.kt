/*
 * Base for every promise: counts constructions in instanceCount, holds the result channel the
 * chained runnables read, the volatile chained flag, and the list of child promises.
 */
package app.async

import future.ResultChannel
import java.util.concurrent.atomic.AtomicInteger

internal abstract class BasePromise<V>(executorService: DelegatingExecutorService) : AbstractPromise<V>(executorService) {
    init {
        instanceCount.getAndIncrement()
    }

    val resultChannel = ResultChannel<Result2<V>>()
    @Volatile
    var chainingStarted: Boolean = false
    val dependents = mutableListOf<BasePromise<*>>()

    companion object {
        /**
         * Number of promises created so far
         */
        val instanceCount = AtomicInteger(0)
    }
}
