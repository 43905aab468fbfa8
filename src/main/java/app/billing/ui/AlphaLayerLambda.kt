/*
 * Writes one fixed alpha into whichever `GraphicsLayerScope` invokes it.
 */
package app.billing.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Sets the graphics layer alpha.
 */
class AlphaLayerLambda(private val alpha: Float) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alpha
    }
}
