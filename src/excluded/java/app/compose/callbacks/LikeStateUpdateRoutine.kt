package app.compose.callbacks

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Raises one of the panel flags after a short delay, depending on the current reaction state
 */
private suspend fun LikeStateUpdateRoutine(
    reactionState:MutableState<ReactionState>,
    likeSelected:MutableState<Boolean>,
    likePending:MutableState<Boolean>
) {

    // LikeSelected raises likeSelected after 300 ms, and RemoveLike raises likePending after 70
    // ms. Any other state changes nothing.
    when (reactionState.value) {
        ReactionState.LikeSelected -> {
            delay(300)
            likeSelected.value = true
        }

        ReactionState.RemoveLike -> {
            delay(70)
            likePending.value = true
        }

        else -> {}
    }


}
