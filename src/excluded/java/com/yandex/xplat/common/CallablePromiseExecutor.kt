/*
 * Adapts a Java Callable into a promise executor that resolves the promise with whatever the
 * callable returns.
 */
package com.yandex.xplat.common

import java.util.concurrent.Callable

internal class CallablePromiseExecutor(private val block: Callable<Any?>) :
    (Promise<Any?>, (Any?) -> Unit, (YSError) -> Unit) -> Unit {
    override fun invoke(promise: Promise<Any?>, resolve: (Any?) -> Unit, onRejected: (YSError) -> Unit) {
        resolve(block.call())
    }
}
