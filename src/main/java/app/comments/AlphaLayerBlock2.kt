/*
 * Graphics layer block that copies the current value of a Float state into the layer's alpha.
 */
package app.comments

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock2(private val alpha: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // The state is read here, during the layer phase, so changes redraw the layer without
        // recomposing.
        graphicsLayer.alpha = alpha.value
    }
}
