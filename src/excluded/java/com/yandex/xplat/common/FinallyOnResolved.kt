/*
 * Runs the finally callback on success, then resolves again with the same value.
 */
package com.yandex.xplat.common

internal class FinallyOnResolved(private val onFinally: () -> Unit) : Function1<Any?, Promise<Any?>> {
    override fun invoke(value: Any?): Promise<Any?> {
        onFinally()
        return resolved(value)
    }
}
