/*
 * Draws one list item showing the conversation's comment count through CommentsCount, with the
 * conversation's isClosed flag passed as the last argument.
 */
package app.gallery

import app.compose.callbacks.CommentsCount
import ru.dalmenix.search2.repositories.ChatRepository.ChatConversation

/**
 * List item that shows the comment counter of the conversation.
 */
class LazyChatItemContent(
    val conversation: ChatConversation
) : en.o_2 {
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any {
        scopeArg as k0.e_2
        val composer = composerArg as p1.o_2
        val changed = changedArg as Int
        // The second argument is false only when changed masked with 0x11 equals 16. In that case
        // CommentsCount is skipped and P is called instead.
        if (composer.w(changed and 1, (changed and 0x11) != 16)) {
            val conversation = this.conversation
            CommentsCount(conversation.commentsCount, 384, null, composer, conversation.isClosed)
        } else {
            composer.P()
        }
        return Unit
    }
}
