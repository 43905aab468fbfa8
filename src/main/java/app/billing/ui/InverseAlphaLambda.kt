package app.billing.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Sets the graphics layer alpha to 1 - fraction.
 */
internal class InverseAlphaLambda(private val fraction: Float) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // A fraction of 0.25 gives alpha 0.75, and a fraction of 1 hides the layer.
        graphicsLayer.alpha = 1f - fraction
    }
}
