/*
 * Picks one of three behaviours by variant. Variant 0 draws the content with a faded bottom edge.
 * Variant 1 passes the argument to e92.e, any other value passes it to z71.b, and either result is
 * returned.
 */
package app.ads.ui

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import yads.e92
import yads.z71

class MultiLambda(val variant: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (variant) {
            0 -> {
                // Fades the bottom edge of the drawn content out
                val scope = o as ContentDrawScope
                scope.drawContent()
                // The gradient covers the last fadeHeight pixels. For example, a height of 800 px
                // and a fadeHeight of 48 px give a band from 752 to 800. DstIn keeps the content
                // where the brush is opaque and clears it where the brush is transparent.
                val startY = scope.size.height - with(scope) { ComposeActionRunner.fadeHeight.toPx() }
                val endY = scope.size.height
                scope.drawRect(
                    Brush.verticalGradient(listOf(Color.Black, Color.Transparent), startY, endY),
                    blendMode = BlendMode.DstIn
                )
                // Returned because invoke must produce a value.
                Unit
            }
            1 -> e92.e(o)
            else -> z71.b(o)
        }
    }
}
