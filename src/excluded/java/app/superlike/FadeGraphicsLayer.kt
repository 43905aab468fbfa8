/*
 * Layer callback: on each call it hands the given s1_2 a fixed 0.6f, negated K1(padding),
 * data.e(), dimColor and false.
 */
package app.superlike

import app.graphics.s1_2
import y.c_2

internal class FadeGraphicsLayer(
    private val data: c_2<Float, *>
) : (s1_2) -> Unit {
    override fun invoke(graphicsLayer: s1_2) {
        graphicsLayer.D(0.6f)
        graphicsLayer.g(-graphicsLayer.K1(padding))
        graphicsLayer.y(data.e())
        graphicsLayer.G0(dimColor)
        graphicsLayer.p(false)
    }
}
