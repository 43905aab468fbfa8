/*
 * Function object that forwards each call to fragment.bindCardButtonTapped(), just as
 * CardNumberBindAction does.
 */
package com.yandex.pay.core.ui.fragments

internal class CvnBindAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.bindCardButtonTapped()
}
