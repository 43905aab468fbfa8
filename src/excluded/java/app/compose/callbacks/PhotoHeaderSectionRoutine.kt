package app.compose.callbacks

import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieCompositionResult

private suspend fun PhotoHeaderSectionRoutine(
    animateHide: Boolean,
    match: LottieAnimatable,
    more: PhotoHeaderHolder,
    lottieReaction: LottieCompositionResult
) {

    // Without animateHide nothing plays and onAnimationFinished is never called. animate suspends
    // until playback ends.
    if (animateHide) {

        val lottie = lottieReaction.value
        // Start animation
        match.animate(lottie)

        // Called with false once the animation has finished
        more.onAnimationFinished(false)

    }

}
