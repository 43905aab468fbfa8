/*
 * Exposes a state object as a no-argument function that returns state.f().
 */
package app.cityinput

import y.s1_2

class StateGetter (private val state: s1_2) : () -> Any? {
    override fun invoke(): Any?{
        return state.f()
    }
}
