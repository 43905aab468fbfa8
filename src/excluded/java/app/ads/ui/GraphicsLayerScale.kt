/*
 * Reads two State values on each invocation and passes values derived from them to the scope.
 */
package app.ads.ui

import androidx.compose.runtime.State

internal class GraphicsLayerScale(
    private val cardWidth: Float,
    private val contentScale: State<Float>,
    private val contentAlpha: State<Float>
) : (n2.s1_2) -> Unit {
    override fun invoke(scope: n2.s1_2) {
        // Scale 1.1 with cardWidth 300 passes 30, and scale 1 passes 0.
        scope.g((contentScale.value - 1f) * cardWidth)
        scope.D(contentAlpha.value)
    }
}
