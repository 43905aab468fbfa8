/*
 * Function object that forwards each call to fragment.onExpirationDateChanged() and keeps only the
 * fragment.
 */
package com.yandex.pay.core.ui.fragments

internal class ExpirationChangeAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.onExpirationDateChanged()
}
