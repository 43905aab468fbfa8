/*
 * Renders a ReactionRow for one conversation inside an animated visibility block. It passes the
 * conversation's hasPrevious and hasNext flags, then the visible flag and the enter and exit
 * callbacks. The row's Int callback is a SlotStateUpdater, which is stored with composer.x and
 * read back with composer.G.
 */
package app.gallery

import chatwidgets.ReactionRow
import ru.dalmenix.search2.repositories.ChatRepository.ChatConversation

/**
 * Content of an animated visibility block: a [ReactionRow] aligned in its
 * box with bottom padding.
 */
class AnimatedChatVisibilityContent(
    val conversation: ChatConversation,
    val visible: Boolean,
    val onEnter: () -> Unit,
    val onExit: () -> Unit,
    val slot: Int,
    val animation: o0.c1_2,
    val state: p1.f2_2<Any?>
) : en.o_2 {
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any {
        scopeArg as x.v0_2
        val composer = composerArg as p1.o_2
        changedArg as Int
        val onEnter = this.conversation.hasPrevious
        val onExit = this.conversation.hasNext
        val alignment = i0.v_2.a.a(g2.h_2.a_2.b, g2.b_2.a_2.h)
        val modifier = i0.s2_2.j(alignment, 0.0f, 0.0f, 0.0f, 16.0f, 7)
        val current = this.slot
        val visible = this.animation
        val onMenuAction = composer.e(current) or composer.X(visible)
        var fillMaxWidth = composer.G()
        // A new SlotStateUpdater is built when either check on slot or animation returns true, or
        // when G returns the sentinel p1.o_2.a_2.a. The state holder is captured but not checked,
        // so a different state alone keeps the stored updater.
        if (onMenuAction || fillMaxWidth === p1.o_2.a_2.a) {
            fillMaxWidth = SlotStateUpdater(current, visible, state)
            composer.x(fillMaxWidth)
        }
        ReactionRow(onEnter, onExit, this.visible, this.onEnter, this.onExit, modifier, fillMaxWidth as Function1<Int, Unit>, composer, 0)
        return Unit
    }
}
