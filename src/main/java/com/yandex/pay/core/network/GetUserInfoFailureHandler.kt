/*
 * Wraps a failure callback as a function object that passes each Throwable on unchanged.
 */
package com.yandex.pay.core.network

internal class GetUserInfoFailureHandler(
    private val onFailure: (Throwable) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = onFailure(throwable)
}
