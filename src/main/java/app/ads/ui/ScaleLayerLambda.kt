/*
 * Shifts a graphics layer vertically by titleAlpha's value as a share of descAlpha's value, times
 * 35. A share between 0 and 1 gives a shift of at most 35 pixels. It also sets the transform
 * pivot's height from metaAlpha.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class ScaleLayerLambda(
    val titleAlpha: Animatable<Float, AnimationVector1D>,
    val descAlpha: MutableFloatState,
    val metaAlpha: MutableFloatState
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        val value = titleAlpha.value
        // Share of the available distance, 0 when the distance is not known yet
        val fraction = if (descAlpha.floatValue > 0f) value / descAlpha.floatValue else 0f
        // The pivot stays centred horizontally, and its vertical position is the fraction held in
        // metaAlpha.
        it.transformOrigin = TransformOrigin(0.5f, metaAlpha.floatValue)
        // For example, a value of 50 over 200 gives 0.25 and a shift of 8.75 pixels.
        it.translationY = fraction * 35f
    }
}
