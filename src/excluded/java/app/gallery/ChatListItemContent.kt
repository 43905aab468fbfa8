/*
 * Renders one row of a lazy message list. The index selects a message from items, and the message
 * is drawn with CommentWidgets.commentItem. When the dirty-flag check passes, the row picks its
 * padding and builds the menu content and the click callback, reusing values stored in the
 * composer. Otherwise it calls composer.P and draws nothing new.
 */
package app.gallery

import comments.CommentWidgets
import app.compose.callbacks.CommentsCountKt
import ru.dalmenix.search2.repositories.ChatRepository.ChatConversation
import ru.dalmenix.search2.repositories.ChatRepository.ChatMessage

/**
 * Item body of the message list: renders the message at the given index.
 * The first item gets top padding when the conversation has a title, and
 * the menu is left out for a closed conversation.
 */
class ChatListItemContent(
    val items: List<ChatMessage>,
    val conversation: ChatConversation,
    val onItemClick: (ChatMessage) -> Unit,
    val listState: l2.d0_2,
    val selectionState: p1.f2_2<Any?>,
    val pendingState: p1.f2_2<Any?>,
    val highlightState: p1.f2_2<Any?>
) : en.p_2 {
    override fun d(
        scopeArg: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any {
        val lazyItemScope = scopeArg as k0.e_2
        // items must hold an entry at this index, because items[index] is read unguarded once the
        // check below passes.
        val index = (indexArg as Number).toInt()
        val composer = composerArg as p1.o_2
        val changed = (changedArg as Number).toInt()
        // Recompute the dirty flags for the item scope and the index.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.X(lazyItemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The index bits are folded in only when bits 0x30 of changed are clear. For example,
        // changed 0 gives dirty 2 or 4, then adds 16 or 32.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        // The second argument is false only when dirty masked with 0x93 equals exactly 146 (0x92).
        // For example, dirty 0x92 gives false and dirty 0x12 gives true. When w returns false, the
        // else branch runs.
        if (composer.w(dirty and 1, (dirty and 0x93) != 146)) {
            val item = this.items[index]
            composer.Y(-1574006781)
            val visible = CommentsCountKt.placeholder(item)
            var modifier: g2.h_2 = g2.h_2.a_2.b
            val conversation = this.conversation
            // Only the row at index 0 of a conversation with a non-empty title gets the extra
            // modifier. Index 0 with an empty title keeps the base modifier g2.h_2.a_2.b.
            if (index == 0 && conversation.title.length > 0) {
                modifier = i0.s2_2.j(modifier, 0.0f, 4.0f, 0.0f, 0.0f, 13)
            }
            val any = p1.o_2.a_2.a
            val menuContent: en.n_2?
            if (conversation.isClosed) {
                composer.Y(-1573501297)
                composer.S()
                menuContent = null
            } else {
                composer.Y(-1573481084)
                var remembered = composer.G()
                // MessageMenuContent is built only when G returns the sentinel. No input is
                // checked, so the first instance stored is reused for later rows.
                if (remembered === any) {
                    remembered = MessageMenuContent(listState, selectionState, pendingState)
                    composer.x(remembered)
                }
                menuContent = remembered as en.n_2
                composer.S()
            }
            val itemChanged = composer.X(item)
            var onMenuAction = composer.G()
            // The highlight setter is rebuilt when X(item) is true or no value is stored.
            // highlightState is captured but not part of the check.
            if (itemChanged || onMenuAction === any) {
                onMenuAction = IndexMatchStateSetter(item, highlightState)
                composer.x(onMenuAction)
            }
            // onItemClick goes straight through uncached, while the menu and the setter come from
            // the stored values above.
            CommentWidgets.commentItem(
                visible, modifier, false, false, menuContent,
                onMenuAction as Function0<Unit>,
                this.onItemClick, composer, 384, 8
            )
            // This pairs with the Y call made at the start of this branch.
            composer.S()
        } else {
            composer.P()
        }
        return Unit
    }
}
