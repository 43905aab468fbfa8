/*
 * Sends comment.getTextWithoutAnswer() to onTextReady and then sets replyText to null, so the
 * reply state clears only after the callback returns.
 */
package app.comments

import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.TaborCommentString

class CommentTextHandler(
    val onTextReady: (String) -> Unit,
    val comment: TaborCommentString,
    val replyText: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        onTextReady(comment.getTextWithoutAnswer())
        replyText.value = null
    }
}
