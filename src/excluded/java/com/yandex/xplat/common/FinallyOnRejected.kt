/*
 * Runs the finally callback on rejection, then rejects again with the same error.
 */
package com.yandex.xplat.common

internal class FinallyOnRejected(private val onFinally: () -> Unit) : Function1<YSError, Promise<Any?>> {
    override fun invoke(error: YSError): Promise<Any?> {
        onFinally()
        return rejected(error)
    }
}
