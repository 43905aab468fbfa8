/*
 * Function object that forwards each invocation to fragment.bindCardButtonTapped(), the same call
 * the other bind actions make.
 */
package com.yandex.pay.core.ui.fragments

internal class ExpirationBindAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.bindCardButtonTapped()
}
