/*
 * Invoked on a GraphicsLayerScope, hands the stored alpha to its D member.
 */
package app.compose.widgets

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAlpha(val alpha: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(receiver: GraphicsLayerScope) {
        receiver.D(alpha)
    }
}
