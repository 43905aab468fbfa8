/*
 * Wraps a SettablePromise built on the given dispatcher as a Deferred, passing resolve and reject
 * on to it through a cast.
 */
package com.yandex.xplat.common

class DeferImpl<V>(executorService: Dispatcher) : Deferred<V> {
    override val promise: Promise<V> = SettablePromise<V>(executorService) { _, _ -> }

    override fun reject(error: YSError) {
        (promise as SettablePromise<V>).reject(error)
    }

    override fun resolve(result: V) {
        (promise as SettablePromise<V>).resolve(result)
    }
}
