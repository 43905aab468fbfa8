/*
 * Function object that forwards each invocation to fragment.expandCardNumber() and keeps only a
 * fragment reference.
 */
package com.yandex.pay.core.ui.fragments

internal class SwitchToCardNumberAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.expandCardNumber()
}
