/*
 * Exposes a state object as a no-argument function that returns state.d.value.
 */
package app.cityinput

import y.s1_2

class StateValueGetter (private val state: s1_2) : () -> Any? {
    override fun invoke(): Any?{
        return state.d.value
    }
}
