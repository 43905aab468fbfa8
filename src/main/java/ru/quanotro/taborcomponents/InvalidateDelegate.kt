/*
 * Property delegate that holds a value; assigning a different value stores it, invalidates the
 * view, then passes it to func.
 */
package ru.quanotro.taborcomponents

import android.view.View
import kotlin.reflect.KProperty

class InvalidateDelegate<T>(private val view: View, private var t: T, private val func: (T) -> Unit) {
	operator fun getValue(thisRef: Any?, property: KProperty<*>): T = t
	operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
		if (t != value) {
			t = value
			view.invalidate()
			func(value)
		}
	}
}
