/*
 * Sets the autofilled flag to true, then sends the text with InputSource.AUTOFILL to
 * listenerState's listener, or to onValueChange when that listener is null.
 */
package app.cityinput

import app.runtime.f2_2

class AutofillChangeHandler(
    val autofilled: f2_2<Boolean>,
    val listenerState: f2_2<*>,
    val onValueChange: f2_2<*>
) : (String) -> Unit {

    override fun invoke(it: String) {
        autofilled.setValue(true)
        val listener = listenerState.getValue() as en.n_2<Any?, Any?, Any?>?
        if (listener != null)
            listener.invoke(it, InputSource.AUTOFILL)
        else
            (onValueChange.getValue() as (String) -> Any?).invoke(it)
    }
}
