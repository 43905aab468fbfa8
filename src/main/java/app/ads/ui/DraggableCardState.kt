package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Both fields stay null and 0f until DraggableCardEffect runs.
 */
class DraggableCardState {
    /** Animatable handed over by the card's drag effect. */
    var offsetAnimatable: Animatable<Float, AnimationVector1D>? = null
    /** Value of the drag state, captured when the animatable is handed over. */
    var releaseVelocity: Float = 0f
}
