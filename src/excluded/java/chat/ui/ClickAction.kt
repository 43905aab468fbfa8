/*
 * Single-argument form of the same dispatch. Id 0 hands a chat message item and the tab kind it
 * receives to a handler. Any other id ignores the argument, clears focus and hides the software
 * keyboard.
 */
package chat.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.reflect.ChatLoader
import app.ui.calling.ChatMenu

class ClickAction(
    val id: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) {
        // id selects which of the two callbacks this instance runs
        when (id) {
            0 -> {
                val item = first as ChatLoader?
                val onClick = second as (ChatLoader.ChatMessageItem, ChatMenu.ChatTabKind) -> Unit
                // The argument must be a ChatTabKind even when the item check below then skips the
                // call.
                val type = argument as ChatMenu.ChatTabKind
                if (item is ChatLoader.ChatMessageItem) {
                    onClick(item, type)
                }
            }
            else -> {
                val focusManager = first as FocusManager
                val keyboardController = second as SoftwareKeyboardController?
                focusManager.clearFocus(false)
                keyboardController?.hide()
            }
        }
    }
}
