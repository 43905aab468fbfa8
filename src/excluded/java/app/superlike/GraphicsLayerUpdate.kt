/*
 * Layer callback: on each call it passes scaleX.e() to g, scaleY.e() to both n and z, then
 * dimColor and false.
 */
package app.superlike

import app.graphics.s1_2
import y.c_2

internal class GraphicsLayerUpdate(
    private val scaleX: c_2<Float, *>,
    private val scaleY: c_2<Float, *>
) : (s1_2) -> Unit {
    override fun invoke(graphicsLayer: s1_2) {
        graphicsLayer.g(scaleX.e())
        graphicsLayer.n(scaleY.e())
        graphicsLayer.z(scaleY.e())
        graphicsLayer.G0(dimColor)
        graphicsLayer.p(false)
    }
}
