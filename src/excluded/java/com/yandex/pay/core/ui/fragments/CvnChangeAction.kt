/*
 * Function object that forwards each call to fragment.onCvnChanged() and holds only the fragment.
 */
package com.yandex.pay.core.ui.fragments

internal class CvnChangeAction(private val fragment: BindCardFragment) : () -> Unit {
    override fun invoke() = fragment.onCvnChanged()
}
