/*
 * Draws a vertical scrollbar for a ScrollState, treating the content length as the draw height
 * plus maxValue and scaling the thumb size and offset from that.
 */
package app.ui.chat

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class VerticalScrollbarDrawer(private val scrollState: ScrollState, private val keepVisible: Boolean) :
    (DrawScope, Boolean, Boolean, Color, () -> Float) -> Unit {
    override operator fun invoke(drawScope: DrawScope, sliding: Boolean, dragging: Boolean, color: Color, alpha: Function0<Float>) {
        // A maxValue of 0 means the content does not scroll, so nothing is drawn.
        if (scrollState.maxValue > 0) {
            val orientation = Orientation.Vertical
            val sizeOrientation = Orientation.Vertical
            val height = drawScope.size.height
            // E.g. height 1000 and maxValue 3000 give a length of 4000; at scroll value 2000 the
            // thumb starts at 500 and is 250 tall.
            val cursorLength = height + scrollState.maxValue
            val cursorTop = scrollState.value / cursorLength * height
            val cursorHeight = height * (height / cursorLength)
            drawScrollbar(drawScope, sliding, dragging, color, if (keepVisible) {
                { 1f }
            } else alpha, cursorHeight, cursorTop)
        }
    }
}
