/*
 * Works as a (String) -> Unit send callback that forwards the text with the pending comment id and
 * stored text, then calls onSent.
 */
package app.comments

import androidx.compose.runtime.MutableState

class StatusCommentSender(
    private val onSend: (String, Long, String) -> Unit,
    private val onSent: () -> Unit,
    private val commentIdState: MutableState<Long>,
    private val textState: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(text: String) {
        val commentId = commentIdState.value
        val replyTo = textState.value
        // Both states are reset before onSend runs. A null stored text is sent as an empty string.
        textState.value = null
        commentIdState.value = 0
        onSend(text, commentId, replyTo ?: "")
        onSent()
    }
}
