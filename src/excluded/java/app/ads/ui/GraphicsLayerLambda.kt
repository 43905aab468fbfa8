/*
 * Chooses behaviour per call from kind: 0 calls i0(1) on a graphics layer scope, 1 and other
 * values delegate.
 */
package app.ads.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import yads.e92
import yads.z71

class GraphicsLayerLambda(val kind: Int): (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // An argument that is not a GraphicsLayerScope throws ClassCastException here.
                val scope = value as GraphicsLayerScope
                scope.i0(1)
                Unit
            }
            1 -> e92.d(value)
            else -> z71.a(value)
        }
    }
}
