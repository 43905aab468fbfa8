/*
 * Creates and settles promises on two shared executors that are built once when the object
 * initialises: a default one for ordinary work and a cached pool for delays. newPromise wraps a
 * callback in an ExecutorPromise. The resolve and reject helpers return promises that are already
 * settled. delay blocks a pooled thread with Thread.sleep and then resolves a deferred, whose
 * promise goes to the caller.
 */
package app.promise

import app.concurrency.NamedThreadFactories
import java.util.concurrent.Executors

object Promises {

    val defaultExecutor: ExecutorConfig.Default
    private val delayedExecutor: ExecutorConfig.Delayed

    init {
        val newExecutor = ThreadFactories.newExecutor("com.yandex.infra.DefaultExecutor")
        defaultExecutor = ExecutorConfig.Default(newExecutor)
        val delayingExecutorService =
            Executors.newCachedThreadPool(NamedThreadFactories.newDelayingFactory("com.yandex.infra.DelayingExecutorService", true))
        delayedExecutor = ExecutorConfig.Delayed(delayingExecutorService)
    }

    fun <T> resolveAfter(value: T, afterMs: Long): Promise<T> {
        // For example, resolveAfter("x", 500) gives a promise that resolves with "x" once the 500
        // ms sleep in delay has finished.
        return delay(delayedExecutor, afterMs).map { value }
    }

    fun runOn(on: ExecutorConfig, block: Runnable): Promise<Unit> {
        return newPromise(on) { _, resolve, _ ->
            block.run()
            // Resolves only after block returns normally, so the promise marks the end of the
            // block.
            resolve(Unit)
        }
    }

    fun <V> newPromise(
        on: ExecutorConfig,
        executor: (
            promise: Promise<V>,
            resolve: (V) -> Unit,
            reject: (JSONException) -> Unit
        ) -> Unit
    ): Promise<V> {
        return ExecutorPromise(on, executor)
    }

    fun <V> newPromiseOnDefault(
        executor: (
            promise: Promise<V>,
            resolve: (V) -> Unit,
            reject: (JSONException) -> Unit
        ) -> Unit
    ): Promise<V> {
        return newPromise(defaultExecutor, executor)
    }

    fun <T> rejectedOn(on: ExecutorConfig, reason: JSONException): Promise<T> {
        return Settled(on, reason)
    }

    fun <T> reject(reason: JSONException): Promise<T> {
        return rejectedOn(defaultExecutor, reason)
    }

    fun <T> resolvedOn(on: ExecutorConfig, value: T): Promise<T> {
        return Settled(on, value)
    }

    fun <T> resolve(value: T): Promise<T> {
        return resolvedOn(defaultExecutor, value)
    }

    fun delay(on: ExecutorConfig, intervalMs: Long): Promise<Unit> {
        val deferred = createDeferred(defaultExecutor)
        // The sleep holds one thread of on for intervalMs, while the deferred is tied to
        // defaultExecutor.
        runOn(on, Runnable { sleepAndResolve(intervalMs, deferred) } )
        return deferred.promise()
    }

    private fun sleepAndResolve(l: Long, deferred: EcoSubscriptionItem) {
        Thread.sleep(l)
        deferred.resolve(Unit)
    }

}
