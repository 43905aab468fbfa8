/*
 * Suspends for as long as the calling coroutine lives. It turns each observed change of the
 * Animatable offset into an OffsetEmitter call, which reports the position, side and opacity
 * through onSwipe.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun OffsetCollector(
    offset: Animatable<Float, AnimationVector1D>,
    onSwipe: (Float, Boolean, SwipeDirection, Float, Boolean) -> Unit,
    widthState: MutableFloatState,
    dragLocked: MutableState<Boolean>
) {
    // snapshotFlow emits again only when offset.value changes, and collect never completes on its
    // own.
    snapshotFlow { offset.value }.collect(
        OffsetEmitter(
            onSwipe = onSwipe,
            widthState = widthState,
            dragLocked = dragLocked
        )
    )
}
