/*
 * Packs several callbacks into one Function1 class, picking the behaviour by i and casting data
 * and the argument to the types that branch expects; any i other than 0, 1 or 2 takes the drag
 * branch.
 */
package app.ui.textfield

import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireLayoutNode
import app.attachments.Attachment
import app.reflect.ChatAction
import app.sheet.DragTarget
import app.slots.ScreenSlot

class TextFieldCallback(val i: Int, val data: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (i) {
            // Returns false and changes nothing when the node has no text substitution; otherwise
            // sets its flag and invalidates semantics, measurement and draw so the node shows the
            // change.
            0 -> {
                val node = data as TextFieldNode
                val flag = p1 as Boolean
                val s = node.textSubstitution
                if (s != null) {
                    s.flag = flag
                    node.requireLayoutNode().invalidateSemantics()
                    node.requireLayoutNode().invalidateMeasurements()
                    node.invalidateDraw()
                    return true
                } else return false
            }
            1 -> {
                val callback = data as Function1<ChatAction?, Unit?>
                val unit = p1 as Attachment
                // An attachment without text is sent as an empty text action.
                val text = unit.text() ?: ""
                callback(ChatAction.Text(text))
                return Unit
            }
            2 -> {
                val callback = data as Function0<Unit?>
                callback()
                return Unit
            }
            else -> {
                val lambda = data as DragTarget
                val unit = p1 as Function0<Unit?>
                lambda.invoke(ScreenSlot.Content, unit)
                return Unit
            }
        }

    }
}
