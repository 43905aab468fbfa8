/*
 * Runs one of five actions picked by `kind`, casting `target` to whatever that action needs. The
 * actions are: open the support chat, send a menu-click settings event, reset the search age
 * range, call nq0.n, or return the parent fragment.
 */
package app.screens2

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import nested.ChildFragment
import app.billing2.SearchMainFragment
import searchstate.SearchContract.AgeRangeEvents
import settings.SettingsEvent
import yads.nq0

/** Zero-argument actions; `kind` picks the action and `target` is what it works on. */
internal class ChatActionRunner(
    private val kind: Int,
    private val target: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> (target as SupportTicketsComponents).let { it.viewModel.supportViewModel().router.openChat(null) }
            1 -> (target as Function1<Any, Unit>).invoke(SettingsEvent.MenuClick)
            2 -> (target as SearchMainFragment).searchViewModel().add(AgeRangeEvents.Reset)
            3 -> return nq0.n(target as nq0)
            else -> return (target as ChildFragment).requireParentFragment()
        }
        // Kinds 0 to 2 reach this line and yield Unit. Kind 3 and every other kind return their
        // own result instead.
        return Unit
    }
}
