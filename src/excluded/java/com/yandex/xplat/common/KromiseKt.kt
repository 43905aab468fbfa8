/*
 * Provides top-level promise factories, a module-wide default dispatcher and a separate thread
 * pool used only for timed delays. The variants without a dispatcher argument bind to
 * defaultDispatcher. delay sleeps on the given dispatcher, then resolves a deferred that is tied
 * to the default dispatcher.
 */
package com.yandex.xplat.common

import java.util.concurrent.Executors
import okhttp3.internal.threadFactory

internal val defaultDispatcher = Dispatcher.DefaultDispatcher(newExecutor("com.yandex.infra.DefaultExecutor"))

/**
 * threadFactory(name, true) creates daemon threads, so pending delays do not keep the JVM alive.
 * The cached pool gives each concurrent delay its own thread.
 */
private val delayingDispatcher =
    Dispatcher.DelayingDispatcher(
        Executors.newCachedThreadPool(
            threadFactory(
                "com.yandex.infra.DelayingExecutorService",
                true
            )
        )
    )

fun <T> resolveAfter(result: T, afterMs: Long): Promise<T> {
    return delay(delayingDispatcher, afterMs).map { result }
}

fun runOn(on: Dispatcher, block: Runnable): Promise<Unit> {
    return createPromise(on) { resolve, _ ->
        block.run()
        resolve(Unit)
    }
}

fun <V : Any?> createPromise(on: Dispatcher, executor: PromiseExecutor<V>): Promise<V> {
    return SettablePromise(on, executor)
}

fun <V : Any?> createDefaultPromise(executor: PromiseExecutor<V>): Promise<V> {
    return createPromise(defaultDispatcher, executor)
}

fun <T> rejectedOn(on: Dispatcher, reason: YSError): Promise<T> {
    return ResolvedPromise<T>(on, reason)
}

fun <T> rejected(reason: YSError): Promise<T> {
    return rejectedOn(defaultDispatcher, reason)
}

fun <T> resolvedOn(on: Dispatcher, value: T): Promise<T> {
    return ResolvedPromise(on, value)
}

fun <T> resolved(value: T): Promise<T> {
    return resolvedOn(defaultDispatcher, value)
}

/**
 * Returns at once; the promise settles only after sleepAndResolve finishes sleeping on a thread of
 * on.
 */
fun delay(on: Dispatcher, intervalMs: Long): Promise<Unit> {
    val deferred = Deferreds.create(defaultDispatcher)
    runOn(on) { sleepAndResolve(intervalMs, deferred) }
    return deferred.promise()
}

private fun sleepAndResolve(ms: Long, deferredPromise: Deferred<Unit>) {
    Thread.sleep(ms)
    deferredPromise.resolve(Unit)
}
