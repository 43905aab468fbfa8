/*
 * Scales the animated alpha by a fixed factor, and adds a 1px shadow only once the tracked scroll
 * value is non-zero.
 */
package app.gallery

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerAlpha(
    private val factor: Float,
    private val alphaState: State<Float>,
    private val scrollState: MutableIntState
) : (GraphicsLayerScope) -> Unit {

    /**
     * Both states are read inside the layer block, so their changes redraw the layer without
     * recomposing.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = alphaState.value * factor
        graphicsLayer.shadowElevation = if (scrollState.intValue == 0) 0f else 1f
    }
}
