/*
 * Function object whose type picks its work. Type 0 refreshes the counters repository of an
 * ApplicationViewModel owner and returns Unit. Any other type treats the owner as a p4_2 and
 * returns the delta it actually applied.
 */
package app.activity.listeners

import app.core.p4_2

class CallbackFunction1(
    val type: Int,
    private val owner: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val viewModel = owner as ApplicationViewModel
                viewModel.countersRepository.update()
                return Unit
            }

            else -> {
                // Clamps the delta so that the offset stays between 0 and the maximum, returns the consumed part
                val state = owner as p4_2
                // For example, if current.e() is 90, b.e() is 100 and p1 is 20, the sum of 110 is
                // too large, so dx becomes 10 and 10 is returned.
                var dx = p1 as Float
                val current = state.a
                val newValue = current.e() + dx
                val overflowMax = state.b
                if (newValue > overflowMax.e()) {
                    dx = overflowMax.e() - current.e()
                } else if (newValue < 0f) {
                    dx = -current.e()
                }
                current.r(current.e() + dx)
                return dx
            }
        }
    }
}
