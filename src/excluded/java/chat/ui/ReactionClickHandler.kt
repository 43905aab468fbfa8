/*
 * Handles a reaction tap on a message. If the stored ChatLoader is a chat message item, selected
 * adds the reaction code and unselected removes it, and then copiedToClipboard is set to true. For
 * any other ChatLoader nothing happens.
 */
package chat.ui

import androidx.compose.runtime.MutableState
import app.reflect.ChatLoader

class ReactionClickHandler(
    val chatMessageItemState: ChatLoader,
    val onAddReaction: (ChatLoader.ChatMessageItem, String) -> Unit,
    val onRemoveReaction: (ChatLoader.ChatMessageItem, String) -> Unit,
    val copiedToClipboard: MutableState<Boolean>
) : (String, Boolean) -> Unit {
    override fun invoke(code: String, selected: Boolean) {
        val item = chatMessageItemState
        if (item is ChatLoader.ChatMessageItem) {
            if (selected) {
                onAddReaction(item, code)
            } else {
                onRemoveReaction(item, code)
            }
            // This is set only after a handled tap and never reset here.
            copiedToClipboard.value = true
        }
    }
}
