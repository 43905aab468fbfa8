/*
 * Plays the one-shot wow reaction: it waits for the Lottie composition, grows the wow badge while
 * the animation runs, then shrinks the badge and moves reactionState through WowFadingOut to
 * WowSelected. It does nothing unless wowVisible is already true, and it clears that flag itself
 * at the end.
 */
package app.compose.callbacks

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieCompositionResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun InnerPhotoReactionsRowEffect(
    reactionSource: LottieAnimatable,
    wowScale: Animatable<Float, AnimationVector1D>,
    wowVisible: MutableState<Boolean>,
    wowSource: LottieCompositionResult,
    reactionState: MutableState<ReactionState>,
    scoupe: CoroutineScope,
) {
    if (!wowVisible.value) return
    // Waits until the composition has been loaded.
    val lottieComposition = snapshotFlow { wowSource.value }.filterNotNull().first()
    // Rewinds the animation so a repeated wow replays from the start.
    reactionSource.snapTo(progress = 0f)
    // The scale-up runs in a separate coroutine so it overlaps the Lottie playback instead of
    // delaying it.
    scoupe.launch {
        wowScale.animateTo(1f, tween(
            durationMillis = 200,
            easing = LinearEasing
        ))
    }
    // Playback is capped at 1000 ms; if it times out, the result is dropped and the fade-out still
    // follows.
    withTimeoutOrNull(1000) {
        reactionSource.animate(lottieComposition)
    }
    // This is set before shrinking, so observers see the fading state for the whole 300 ms;
    // wowVisible is cleared only after the shrink completes.
    reactionState.value = ReactionState.WowFadingOut
    wowScale.animateTo(0f, tween(
        durationMillis = 300,
        easing = LinearEasing
    ))
    wowVisible.value = false
    reactionState.value = ReactionState.WowSelected
}
