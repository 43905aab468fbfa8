/*
 * Adapts an s1_2 into a no-argument function that returns the result of calling its f each time it
 * is invoked.
 */
package app.ui.chat

import y.s1_2

class SecondaryValueGetter(
    private val state: s1_2
) : () -> Any? {
    override fun invoke(): Any? {
        return state.f()
    }
}
