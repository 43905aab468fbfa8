/*
 * Passes alpha times scale, both read on each call, to the layer's D().
 */
package app.comments

class AlphaLayerBlock(val alpha: p1.w4_2<Float>, val scale: p1.w4_2<Float>) : (n2.s1_2) -> Unit {
    override fun invoke(graphicsLayer: n2.s1_2) {
        val alpha1 = alpha.value
        graphicsLayer.D(alpha1 * scale.value)
    }
}
