/*
 * Animates anim to toValue with a tween placed inside the time window given by track.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec

suspend fun rememberTrackCoroutine(
    anim: Animatable<Float, AnimationVector1D>,
    toValue: Float,
    track: TrackRange,
    trackAnim: Easing
) {
    // Duration is endMs minus startMs and the delay is startMs, so startMs 200 and endMs 600 waits
    // 200 ms, then animates for 400 ms.
    anim.animateTo(
        toValue,
        TweenSpec(
            track.endMs - track.startMs,
            track.startMs,
            trackAnim
        )
    )
}
