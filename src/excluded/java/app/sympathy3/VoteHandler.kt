/*
 * Turns a swipe vote into calls: a SuperLike first emits SettingsEvent.SuperLike, then every vote,
 * super like included, dispatches SympathyAction.Vote with the item and type. The swipe direction
 * is not used.
 */
package app.sympathy3

import app.ads.ui.ListItem
import swipe.SwipeDirection
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import sympathymodel.SettingsEvent
import app.search.options.SympathyAction

internal class VoteHandler(
    private val onSuperLike: (SettingsEvent) -> Unit,
    private val onVote: (SympathyAction) -> Unit
) : (SwipeDirection, ListItem, SympathyVoteType) -> Unit {
    override fun invoke(
        direction: SwipeDirection,
        item: ListItem,
        type: SympathyVoteType
    ) {
        if (type == SympathyVoteType.SuperLike) {
            onSuperLike(SettingsEvent.SuperLike)
        }
        onVote(SympathyAction.Vote(item, type))
    }
}
