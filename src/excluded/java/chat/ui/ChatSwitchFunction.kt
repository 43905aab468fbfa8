/*
 * One callable standing in for three one-argument functions: kind picks the branch, and target and
 * arg are cast to that branch's types, so a mismatch throws ClassCastException.
 */
package chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import pickers.PickerItem
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordIntent

/**
 * Общая реализация нескольких функций с одним аргументом; поведение выбирается по [kind].
 */
internal class ChatSwitchFunction(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            // Kind 0, used by ChatProfileHeader as a graphicsLayer block, copies the State's value
            // into the layer alpha.
            0 -> {
                val alpha = target as State<Float>
                (arg as GraphicsLayerScope).alpha = alpha.value
            }
            // Kind 1 wraps the picker item in ItemSelected before calling the intent handler.
            1 -> {
                val onIntent = target as (RestorePasswordIntent) -> Unit
                onIntent(RestorePasswordIntent.ItemSelected(arg as PickerItem))
            }
            else -> {
                val animatable = target as Animatable<Float, *>
                (arg as GraphicsLayerScope).alpha = animatable.value
            }
        }
    }
}
