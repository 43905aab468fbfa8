/*
 * Exposes a transition's target state as a no-argument function.
 */
package app.compose.callbacks

import androidx.compose.animation.core.Transition

class InnerReactionsValue(val transition: Transition<*>) : () -> Any? {
    override fun invoke(): Any? = transition.targetState
}
