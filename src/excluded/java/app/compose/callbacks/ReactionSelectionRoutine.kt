package app.compose.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Plays the like animation while a like is pending and then marks the like as selected
 */
private suspend fun ReactionSelectionRoutine(
    reactionLottieAnimatable:LottieAnimatable,
    likePending:MutableState<Boolean>,
    likeSelectedComposition:LottieCompositionResult,
    likeSelected:MutableState<Boolean>,
    reactionState:MutableState<ReactionState>
) {

    // Does nothing unless a like is pending. likePending stays set until the animation has fully
    // played.
    if (likePending.value) {

        // Wait for the animation to be ready
        val composition = snapshotFlow {
                // Suspends until the composition is loaded, re-reading the value each time it
                // changes.
                likeSelectedComposition.value
            }
            .filterNotNull()
            .first()

        // Rewind to the first frame
        reactionLottieAnimatable.snapTo(progress = 0f)

        // Play the animation
        reactionLottieAnimatable.animate(composition)

        // Set state

        likePending.value = false

        // These flags change only after playback, so likeSelected and LikeSelected appear only
        // once the animation completes.
        likeSelected.value = true

        reactionState.value = ReactionState.LikeSelected

    }

}
