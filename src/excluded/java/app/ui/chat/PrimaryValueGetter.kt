/*
 * Adapts an s1_2 into a no-argument function that returns its d's value afresh on every call.
 */
package app.ui.chat

import y.s1_2

class PrimaryValueGetter(
    private val state: s1_2
) : () -> Any? {
    override fun invoke(): Any? {
        return state.d.value
    }
}
