/*
 * One no-argument click callback whose meaning, and the types of its two stored arguments, depend
 * on index. Index 0 sends the comment dialog's text with its rate. Index 1 opens a user profile
 * for an event item. Any other index reloads a feed and closes a menu through the two stored
 * functions.
 */
package app.ui.dialog

import androidx.compose.runtime.State
import app.feature.events.EventsFragment
import eventitems.EventItem
import feed.FeedAction
import menu.MenuAction
import app.transition.TransitionManager

/**
 * Click actions; index 0 sends the comment of [RateAppCommentDialog].
 */
class RateAppActionLambda(
    private val index: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (index) {
            0 -> {
                val dialog = first as RateAppCommentDialog
                // The State is read when the click happens, so the text sent is whatever was typed
                // at that moment.
                val comment = second as State<String>
                dialog.viewModel.sendComment(dialog.rate, comment.value)
            }
            1 -> {
                val event = first as EventItem
                val fragment = second as EventsFragment
                // Hidden events are ignored, and neither the opened callback nor the profile
                // transition runs.
                if (!event.isHidden) {
                    fragment.onItemOpened()
                    TransitionManager.openProfile(fragment.requireActivity(), event.user.id, true)
                }
            }
            else -> {
                (first as (FeedAction) -> Unit).invoke(FeedAction.Reload)
                (second as (MenuAction) -> Unit).invoke(MenuAction.Close)
            }
        }
    }
}
