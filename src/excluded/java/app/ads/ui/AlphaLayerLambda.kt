/*
 * Drives a graphics layer from four animated values each time it is invoked. It sets the opacity,
 * a uniform scale and the shadow depth.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerLambda(
    val alpha: Animatable<Float, AnimationVector1D>,
    val fade: Animatable<Float, AnimationVector1D>,
    val translateY: Animatable<Float, AnimationVector1D>,
    val scale: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        val alphaValue = alpha.value
        // Opacity is the product of both values. For example, fade 0.5 and alpha 0.8 give 0.4.
        it.alpha = fade.value * alphaValue
        // Both axes read the same value, so the scale stays uniform.
        it.scaleX = translateY.value
        it.scaleY = translateY.value
        val elevation = with(it) { ComposeActionRunner.cardElevation.toPx() }
        // The card elevation in pixels is multiplied by scale, so a scale of 0 removes the shadow.
        it.shadowElevation = scale.value * elevation
    }
}
