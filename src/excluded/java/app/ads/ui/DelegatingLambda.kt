/*
 * Chooses its behaviour by kind. Kind 0 copies an Animatable's current value into a graphics
 * layer's scaleX and scaleY. Any other kind passes the payload array and the value to yl0.c.
 */
package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import yads.n8_2
import yads.yl0

class DelegatingLambda(private val kind: Int, private val payload: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> @Suppress("UNCHECKED_CAST")
        (payload as Animatable<Float, *>).let { animatable ->
            (value as GraphicsLayerScope).scaleX = animatable.value
            value.scaleY = animatable.value
        }
        else -> @Suppress("UNCHECKED_CAST")
            yl0.c(payload as Array<Function2<*, *, *>>, value as n8_2)
    }
}
