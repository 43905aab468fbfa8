/*
 * Draws a blurred, semi-transparent rounded stroke behind the content. The paint and pixel sizes
 * are built once in the cache scope and reused by each draw until the cache is rebuilt, for
 * example after a size change.
 */
package app.search.ui

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import app.ui.calling.ColorFactory
import app.graphics.h1_2

val GlowBorderDrawer: CacheDrawScope.() -> DrawResult = {
    val glowRadius = 30.dp.toPx()
    val cornerRadius = 16.dp.toPx()
    val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorFactory.toInt(h1_2.d.copy(alpha = 0.6f))
        style = Paint.Style.STROKE
        strokeWidth = glowRadius
        // The blur radius equals the stroke width, so the glow spreads beyond the stroke on both
        // sides.
        maskFilter = BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.NORMAL)
    }

    onDrawBehind {
        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawRoundRect(
                0f, 0f, size.width, size.height, cornerRadius, cornerRadius, glowPaint
            )
        }
    }
}
