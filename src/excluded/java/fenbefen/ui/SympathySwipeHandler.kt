/*
 * Turns one swipe into callbacks in a fixed order: first the super-like callback, for SuperLike
 * votes only, then the vote type with an ad flag, then a LikesEvent.Vote for the swiped item.
 */
package fenbefen.ui

import likes.LikesEvent
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import swipe.SwipeItem
import swipe.SwipeOrigin

class SympathySwipeHandler(
    private val onSuperLike: () -> Unit,
    private val onVote: (SympathyVoteType, Boolean) -> Unit,
    private val onSwipe: (LikesEvent) -> Unit
) : (SwipeOrigin, SwipeItem, SympathyVoteType) -> Unit {
    override operator fun invoke(
        origin: SwipeOrigin,
        swipeable: SwipeItem,
        voteType: SympathyVoteType
    ) {
        if (voteType == SympathyVoteType.SuperLike) {
            onSuperLike()
        }
        // Only Card items carry isAd; every other SwipeItem counts as not an ad.
        val isAd = if (swipeable is SwipeItem.Card) swipeable.isAd else false
        onVote(voteType, isAd)
        onSwipe(LikesEvent.Vote(swipeable, voteType))
    }
}
