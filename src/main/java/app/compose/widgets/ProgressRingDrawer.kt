/*
 * Draws the wrapped content first, then a 1dp line in the given color across its top edge.
 */
package app.compose.widgets

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

class ProgressRingDrawer(val color: Color) : (ContentDrawScope) -> Unit {
    override fun invoke(
        scope: ContentDrawScope
    ) {
        scope.drawContent()

        val strokeW = with(scope) { 1.dp.toPx() }
        // Moving the stroke's center down by half its width keeps the whole line inside the
        // bounds: at 2px per dp, the line covers y 0 to 2.
        val halfHeight = strokeW / 2f

        // Верхняя граница
        scope.drawLine(
            color = color,
            start = Offset(0f, halfHeight),
            end = Offset(scope.size.width, halfHeight),
            strokeWidth = strokeW
        )
    }
}
