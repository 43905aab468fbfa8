/*
 * A graphicsLayer block that writes its two fixed values into the layer on every run; rotationZ is
 * in degrees.
 */
package app.profile.plates

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Блок графического слоя VIP-иконки: прозрачность и поворот. */
class VipIconLayerBlock(val alpha: Float, val rotation: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alpha
        graphicsLayer.rotationZ = rotation
    }
}
