/*
 * Runs one of two deferred click callbacks chosen by id, taking its inputs from the untyped first
 * and second fields. Id 0 passes a chat message item to a handler with the ANSWER tab kind. Any
 * other id opens a file attachment through the attach helper of the adapter's fragment view model.
 */
package chat.ui

import app.reflect.ChatLoader
import app.ui.calling.ChatMenu
import attach.AttachAdapter
import coreui.data.vo.FileAttachVO

class ActionLambda(
    val id: Int,
    val first: Any?,
    val second: Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // id selects which of the two callbacks this instance runs
        when (id) {
            0 -> {
                val item = first as ChatLoader?
                val onClick = second as (ChatLoader.ChatMessageItem, ChatMenu.ChatTabKind) -> Unit
                // A null ChatLoader, or one that is not a message item, turns the click into a
                // no-op.
                if (item is ChatLoader.ChatMessageItem) {
                    onClick(item, ChatMenu.ChatTabKind.ANSWER)
                }
            }
            else -> {
                val adapter = first as AttachAdapter
                val attach = second as FileAttachVO?
                val attachHelper = adapter.fragment.viewModel.attachHelper
                // The attachment must be a FileAttachUFile; any other value, null included, makes
                // this cast throw.
                attachHelper.onFileClick(attach as FileAttachVO.FileAttachUFile)
            }
        }
    }
}
