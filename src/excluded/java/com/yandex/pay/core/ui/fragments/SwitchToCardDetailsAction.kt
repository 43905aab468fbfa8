/*
 * Calls expand() on binding.cardDetails each time, reading binding at call time rather than at
 * construction.
 */
package com.yandex.pay.core.ui.fragments

internal class SwitchToCardDetailsAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.binding.cardDetails.expand()
}
