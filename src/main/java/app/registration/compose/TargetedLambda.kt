/*
 * Function object whose behaviour is chosen by kind. Kind 0 runs target as a no-argument function,
 * but only when the FocusState it receives is focused. Any other kind completes target as a
 * CompletableDeferred<Unit> and ignores the throwable it is given.
 */
package app.registration.compose

import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CompletableDeferred

private class TargetedLambda(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                target as () -> Unit
                value as FocusState
                if (value.isFocused) {
                    target()
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                target as CompletableDeferred<Unit>
                val ex = value as Throwable?
                if (!target.isCompleted) {
                    target.complete(Unit)
                }
            }
        }
    }
}
