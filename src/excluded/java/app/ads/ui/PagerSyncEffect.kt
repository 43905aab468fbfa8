/*
 * Turns a new superlike row request into a deferred swipe, storing the swipe callback and card id
 * and locking swiping until they are consumed.
 */
package app.ads.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

@Composable
internal fun PagerSyncEffect(
    superlikeRowState: SuperlikeRowState,
    onSwipe: (SwipeDirection) -> Unit,
    card: SympathyCard,
    handledRequestId: MutableIntState,
    pendingSwipe: MutableState<((SwipeDirection) -> Unit)?>,
    isSwipePending: MutableState<Boolean>,
    pendingCardId: MutableState<Int?>,
    isSwipeLocked: MutableState<Boolean>,
) {
    // Restarts whenever the row state changes; the id is recorded even when the request asks for
    // no swipe, so it never triggers later.
    LaunchedEffect(superlikeRowState) {
        val requestId = superlikeRowState.requestId
        // Each new request is handled once; only requests asking for a swipe start one
        if (requestId != handledRequestId.intValue) {
            handledRequestId.intValue = requestId
            if (!superlikeRowState.swipeOnRequest) return@LaunchedEffect
            pendingSwipe.value = onSwipe
            isSwipePending.value = true
            pendingCardId.value = card.id
            isSwipeLocked.value = true
        }
    }
}
