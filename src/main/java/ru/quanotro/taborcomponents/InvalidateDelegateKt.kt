/*
 * Creates an InvalidateDelegate bound to this view; func defaults to doing nothing.
 */
package ru.quanotro.taborcomponents

import android.view.View

fun <T> View.invalidateDelegate(t: T, func: (T) -> Unit = {}): InvalidateDelegate<T> {
	return InvalidateDelegate(this, t, func)
}
