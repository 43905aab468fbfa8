/*
 * Adapts a stored target to a one-argument function chosen by kind. Kind 0 runs a no-argument
 * callback and ignores the argument, 1 turns a Dp state into a pixel IntOffset, and any other kind
 * forwards a Boolean to a switch listener.
 */
package app.velsavik.ui

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import ru.dalmenix.search2.widgets.SwitcherWidget

class CallbackAdapter(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (target as () -> Unit)(); Unit }
        1 -> {
            val offsetState = target as State<Dp>
            // Horizontal offset rounded to whole pixels, no vertical offset
            with(p1 as Density) { IntOffset(offsetState.value.roundToPx(), 0) }
        }
        else -> { (target as SwitcherWidget.OnSwitchListener).onSwitch(p1 as Boolean); Unit }
    }
}
