/*
 * Builds up to four optional callbacks for one chat message and passes them to CommentActions in a
 * fixed order. Each callback comes from an action class that captures the message and the shared
 * state holders. It is stored with composer.x and reused until a checked input changes. A callback
 * is left null when its rule fails: the conversation is closed, the sender does or does not match
 * the owner, or the text is a sticker or empty.
 */
package app.gallery

import app.compose.widgets.CommentActions
import comments.CommentWidgets
import photoviewer.NewPhotoViewerUiState
import ru.dalmenix.search2.data.TaborCommentString
import ru.dalmenix.search2.repositories.ChatRepository.ChatConversation
import ru.dalmenix.search2.repositories.ChatRepository.ChatMessage

/**
 * Composable body that builds the action callbacks for one message and hands
 * them to [CommentActions]. An action is `null` when it is not available:
 * the first one for a closed conversation, delete only for the owner or a
 * moderator, the complaint action only for other users' messages, and copy
 * only for non-sticker messages with text.
 *
 * Each callback is cached in the composition and recreated only when its
 * inputs change.
 */
class ChatMessageContent(
    val conversation: ChatConversation?,
    val message: ChatMessage,
    val readState: NewPhotoViewerUiState,
    val onReply: (ChatMessage) -> Unit,
    val replyContent: en.n_2,
    val replyState: p1.f2_2<Any?>,
    val menuState: p1.f2_2<Any?>,
    val photoState: p1.f2_2<Any?>,
    val likeState: p1.f2_2<Any?>,
    val onCopy: (ChatMessage) -> Unit
) : en.n_2 {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?
    ): Any {
        val current = this.message
        // senderProfileId is read before the skip check and used by both ownership rules below.
        val senderProfileId = current.senderProfileId
        val composer = composerArg as p1.o_2
        val changed = changedArg as Int
        if (composer.w(changed and 1, (changed and 3) != 2)) {
            val conversation = this.conversation
            val any = p1.o_2.a_2.a
            // This variable stays null unless the copy branch runs, and it is passed as
            // CommentActions' third argument.
            var onDeleteClick: Function0<Unit>? = null
            val disabled: Function0<Unit>?
            if (conversation != null && conversation.isClosed) {
                composer.Y(-408900948)
                composer.S()
                disabled = null
            } else {
                composer.Y(-409210699)
                val messageChanged = composer.X(current)
                var remembered = composer.G()
                // Only X(current) and the sentinel trigger a rebuild. The four state holders are
                // captured but not checked.
                if (messageChanged || remembered === any) {
                    remembered = ResetFormAction(current, replyState, menuState, photoState, likeState)
                    composer.x(remembered)
                }
                disabled = remembered as Function0<Unit>
                composer.S()
            }
            val position = this.readState
            val isModerator = position.isModerator
            val isVisible: Function0<Unit>?
            if (senderProfileId != position.ownerProfileId && !isModerator) {
                composer.Y(-408600372)
                composer.S()
                isVisible = null
            } else {
                composer.Y(-408784232)
                val onRemove = this.onReply
                val removeChanged = composer.X(onRemove) or composer.X(current)
                var onHide = composer.G()
                if (removeChanged || onHide === any) {
                    onHide = ClearSelectionAction(onRemove, current, replyState)
                    composer.x(onHide)
                }
                isVisible = onHide as Function0<Unit>
                composer.S()
            }
            val clearClick: Function0<Unit>?
            if (senderProfileId != position.ownerProfileId && !isModerator) {
                composer.Y(-408478820)
                val content = this.replyContent
                val contentChanged = composer.X(content) or composer.X(current)
                var eH = composer.G()
                if (contentChanged || eH === any) {
                    eH = ConfirmRangeAction(content, current, replyState)
                    composer.x(eH)
                }
                clearClick = eH as Function0<Unit>
                composer.S()
            } else {
                composer.Y(-408268052)
                composer.S()
                clearClick = null
            }
            // This outer Y is closed by the S just before CommentActions. Both paths that skip the
            // copy callback use the same inner key, -1920242605.
            composer.Y(-1952830797)
            // TaborCommentString is rebuilt from current.text on every run and is not cached. The
            // sticker test comes first; only non-sticker text goes on to the isEmptyText check on
            // the text without the answer.
            val adapter = TaborCommentString(current.text)
            val defaultTracker = adapter.getTextWithoutAnswer()
            if (!adapter.isSticker()) {
                if (!CommentWidgets.isEmptyText(defaultTracker)) {
                    composer.Y(-1920494696)
                    val onOpenSticker = this.onCopy
                    val copyChanged = composer.X(onOpenSticker) or composer.X(current)
                    var apply = composer.G()
                    if (copyChanged || apply === any) {
                        apply = CopyCommentTextAction(onOpenSticker, current, replyState)
                        composer.x(apply)
                    }
                    onDeleteClick = apply as Function0<Unit>
                    composer.S()
                } else {
                    composer.Y(-1920242605)
                    composer.S()
                }
            } else {
                composer.Y(-1920242605)
                composer.S()
            }
            composer.S()
            // The argument order is disabled, isVisible, the copy callback held in onDeleteClick,
            // then clearClick.
            CommentActions(disabled, isVisible, onDeleteClick, clearClick, composer, 0)
        } else {
            composer.P()
        }
        return Unit
    }
}
