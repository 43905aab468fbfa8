/*
 * Function object that forwards each invocation to fragment.onCardNumberChanged().
 */
package com.yandex.pay.core.ui.fragments

internal class CardNumberChangeAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.onCardNumberChanged()
}
