package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState

/**
 * Never actually suspends; each call overwrites both fields with the latest animatable and drag
 * value.
 */
suspend fun DraggableCardEffect(
    cardState: DraggableCardState,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    dragState: MutableFloatState,
) {
    // Hand the card's animatable to the shared state.
    cardState.offsetAnimatable = offsetAnimatable
    // Store the current drag value alongside it.
    cardState.releaseVelocity = dragState.floatValue
}
