/*
 * Processes each swiped card. Ad cards only close the ad on screen, while other cards become a
 * vote and count toward showing an ad once 30 counted swipes are reached. Every call ends by
 * clearing the three indicator flags and the swipe offset, whatever the card type.
 */
package app.ads.ui

import ads.AdsData
import ads.AnalyticsTracker
import androidx.compose.runtime.MutableState
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType

/**
 * Handles card votes (like / superlike / dislike) and manages
 * the ad counter + swipe state reset.
 */
class SympathyVoteHandler(
    private val isSuperLikeEnabled: Boolean,
    private val onVote: (SwipeDirection, ListItem, SympathyVoteType) -> Unit,
    private val limitProvider: AnalyticsTracker?,
    private val matchedProfile: MutableState<AdsData?>,
    private val isMatchVisible: MutableState<Boolean>,
    private val isSuperLikePending: MutableState<Boolean>,
    private val superLikeSent: MutableState<Boolean>,
    private val swipeCounter: androidx.compose.runtime.MutableIntState,
    private val likeVisibleReset: MutableState<Boolean>,
    private val superLikeVisibleReset: MutableState<Boolean>,
    private val dislikeVisibleReset: MutableState<Boolean>,
    private val swipeOffset: androidx.compose.runtime.MutableFloatState,
) : (SwipeDirection, ListItem) -> Unit {

    override fun invoke(direction: SwipeDirection, card: ListItem) {
        if (card is ListItem.AdItem) {
            matchedProfile.value = null
            isMatchVisible.value = false
        } else {
            // A pending superlike wins over direction; otherwise a right swipe is Like and any
            // other direction is NoLike.
            val voteType = when {
                isSuperLikePending.value -> SympathyVoteType.SuperLike
                direction == SwipeDirection.Right -> SympathyVoteType.Like
                else -> SympathyVoteType.NoLike
            }
            // The pending flag is cleared before onVote, so the next card starts as an ordinary
            // vote.
            isSuperLikePending.value = false
            if (isSuperLikeEnabled) superLikeSent.value = true
            onVote(direction, card, voteType)

            // Swipes are counted only while no ad is on screen; if an ad is showing, this vote
            // hides it without counting. At 30 or more, findAd is asked each time, and if it or
            // limitProvider gives null the counter keeps growing.
            if (matchedProfile.value == null || !isMatchVisible.value) {
                swipeCounter.intValue++
                if (swipeCounter.intValue >= 30) {
                    limitProvider?.findAd(AnalyticsTracker.AdPlacement.Sympathy)?.let { ad ->
                        matchedProfile.value = ad
                        isMatchVisible.value = true
                        swipeCounter.intValue = 0
                    }
                }
            } else {
                isMatchVisible.value = false
            }
        }
        likeVisibleReset.value = false
        superLikeVisibleReset.value = false
        dislikeVisibleReset.value = false
        swipeOffset.floatValue = 0f
    }
}
