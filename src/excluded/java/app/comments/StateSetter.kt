/*
 * Callback that writes its fixed comment into the shared selected-comment state when invoked.
 */
package app.comments

import androidx.compose.runtime.MutableState
import app.ui.chat.CommentRef

class StateSetter(private val comment: CommentRef, private val selectedComment: MutableState<CommentRef>) : () -> Unit {
    override fun invoke() {
        selectedComment.value = comment
    }
}
