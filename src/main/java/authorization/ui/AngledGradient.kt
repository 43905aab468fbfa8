/*
 * A ShaderBrush drawing a linear gradient at an angle: createShader centres the gradient line on
 * the filled area and sizes it to the box's projection onto that direction.
 */
package authorization.ui

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class AngledGradient(
    angleDegrees: Float,
    colors: List<Color>,
    colorStops: List<Float>,
) : ShaderBrush() {
    val angleDegrees = angleDegrees
    val colors = colors
    val colorStops = colorStops

    override fun createShader(size: Size): Shader {
        val radians = Math.toRadians(angleDegrees.toDouble())
        val sin = sin(radians).toFloat()
        // Cosine is negated because screen y grows downward, so 0° runs from bottom to top.
        val cos = -cos(radians).toFloat()
        val dx = sin * size.width
        val dy = cos * size.height
        // Half of the box's projection onto the direction; at 90° on 200×100 it is 100, giving
        // start (0, 50) and end (200, 50).
        val halfLength = (abs(dx) + abs(dy)) / 2
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        val start = Offset(centerX - (sin * halfLength), centerY - (cos * halfLength))
        val end = Offset(centerX + (sin * halfLength), centerY + (cos * halfLength))

        return LinearGradientShader(
            from = start,
            to = end,
            colors = colors,
            colorStops = colorStops,
        )
    }
}
