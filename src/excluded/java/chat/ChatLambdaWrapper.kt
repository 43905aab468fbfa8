/*
 * Adapts one stored target to a single (Any) -> Unit callback; the type code picks how the target
 * and the argument are cast and used, so any mismatch between them fails with a
 * ClassCastException.
 */
package chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.reflect.ChatIntent
import attachments.Attachment
import app.graphics.s1_2

class ChatLambdaWrapper(private val type: Int, private val target: Any) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (type) {
            0 -> (target as (ChatIntent) -> Unit).invoke(ChatIntent.DismissAttachment(it as Attachment))
            1 -> {
                val state = target as State<Number>
                (it as s1_2).D(state.value.toFloat())
            }
            2 -> (target as () -> Unit).invoke()
            else -> {
                (target as MutableState<Float>).apply {
                    // The sum is floored at zero, so 3f plus -5f stores 0f.
                    value = (value + it as Float).coerceAtLeast(0f)
                }
            }
        }
    }
}
