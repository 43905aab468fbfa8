/*
 * Sets a graphics layer's alpha to the value fixed when this block was constructed.
 */
package app.profile.plates

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Блок графического слоя, задающий прозрачность. */
class AlphaLayerBlock(val alpha: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alpha
    }
}
