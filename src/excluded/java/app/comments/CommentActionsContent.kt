/*
 * Builds the action menu for a single comment and hands the resulting callbacks to CommentActions.
 * Reply is always offered. Copy is offered only for non-sticker text. Exactly one of clearRange
 * and saveDraft is non-null, depending on whether the search state is visible or the user is the
 * author. Each action is wrapped in remember so that the same callback instance survives
 * recomposition until its keys change.
 */
package app.comments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.comments.screen.SearchState
import app.compose.widgets.CardRenderer
import app.compose.widgets.CommentActions
import app.ui.chat.CommentRef
import ru.dalmenix.search2.data.TaborCommentString

class CommentActionsContent(private val state: SearchState, private val isAuthor: Boolean, private val onEdit: (TaborCommentString) -> Unit, private val comment: CommentRef, private val contentSlot: (CommentRef, Any?) -> Unit, private val comment2: TaborCommentString, private val onCopy: (TaborCommentString) -> Unit, private val menuState: MutableState<Boolean>, private val expandedState: MutableState<Boolean>, private val keyboard: FocusRequester, private val editState: MutableState<Boolean>, private val deleteState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        val showEdit = state.isVisible
        val author = isAuthor
        // clearRange is null only when the state is hidden and the user is not the author, which
        // is exactly the case where saveDraft below is created.
        val clearRange: (() -> Unit)? = if (!showEdit && !author) {
            null
        } else {
            // menuState and expandedState are not keys, so the remembered action keeps the state
            // objects it saw first.
            remember(author, onEdit, comment) { ClearRangeAction(author, onEdit, comment, menuState, expandedState) }
        }
        // This condition is the complement of the one above. For example, visible=false and
        // author=false gives saveDraft and no clearRange, while any true value gives the reverse.
        val saveDraft: (() -> Unit)? = if (!state.isVisible && !author) {
            remember(contentSlot, comment) { SaveDraftAction(contentSlot, comment, expandedState) }
        } else {
            null
        }
        // Only comments with text other than the answer part can be copied.
        var toggle: (() -> Unit)? = null
        if (!comment2.isSticker()) {
            val textWithoutAnswer = comment2.textWithoutAnswer
            if (!CardRenderer.isBlank(textWithoutAnswer)) {
                toggle = remember(onCopy, comment2) { ToggleAction(onCopy, comment2, expandedState) }
            }
        }
        // Keyed only on comment, so keyboard and the three states captured at creation stay in use
        // after recomposition.
        val reply = remember(comment) { ReplyAction(comment, keyboard, editState, deleteState, expandedState) }
        CommentActions(reply, clearRange, toggle, saveDraft)
    }
}
