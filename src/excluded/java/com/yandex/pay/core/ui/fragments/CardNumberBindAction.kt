/*
 * Function object whose every invocation calls fragment.bindCardButtonTapped().
 */
package com.yandex.pay.core.ui.fragments

internal class CardNumberBindAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.bindCardButtonTapped()
}
