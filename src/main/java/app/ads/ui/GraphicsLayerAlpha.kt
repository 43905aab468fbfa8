/*
 * A graphicsLayer block that takes opacity from alphaState and applies the alpha property as an
 * equal scale on both axes.
 */
package app.ads.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAlpha(
    val alpha: Float,
    val alphaState: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaState.value
        scope.scaleX = alpha
        scope.scaleY = alpha
    }
}
