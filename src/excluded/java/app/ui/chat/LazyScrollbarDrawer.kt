/*
 * Draws a scrollbar for a lazy list whose item heights are unknown, by estimating the total
 * content height from the average size of the visible items. The thumb length and offset are
 * scaled from that estimate to the draw height and passed to drawScrollbar.
 */
package app.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class LazyScrollbarDrawer(private val listState: LazyListState, private val keepVisible: Boolean) :
    (DrawScope, Boolean, Boolean, Color, () -> Float) -> Unit {
    override operator fun invoke(drawScope: DrawScope, sliding: Boolean, dragging: Boolean, color: Color, alpha: Function0<Float>) {
        val state = listState.layoutInfo
        val viewportSize = state.viewportEndOffset - state.viewportStartOffset

        var usedViewport = 0
        val dropped = state.visibleItemsInfo

        val count = dropped.size
        for (index in 0 until count) {
            usedViewport += dropped[index].size
        }

        // Nothing is drawn when every item is already visible and they fit within the viewport.
        if (dropped.size >= state.totalItemsCount && usedViewport <= viewportSize) return

        val averageSize = if (dropped.isEmpty()) 0f else usedViewport.toFloat() / dropped.size

        val estimatedHeight = averageSize * state.totalItemsCount
        // E.g. 5 visible items totalling 500px average 100; with 50 items the estimate is 5000, so
        // a 1000px viewport gives a thumb one fifth of the draw height.
        val cursorHeight = (viewportSize / estimatedHeight) * drawScope.size.height
        var cursorTop = 0f

        if (dropped.isNotEmpty()) {
            val first = dropped.first()
            val firstItemTop = averageSize * first.index - first.offset
            cursorTop = (firstItemTop / estimatedHeight) * drawScope.size.height
        }

        // With keepVisible the alpha is fixed at 1, so the bar never fades.
        drawScrollbar(drawScope, sliding, dragging, color, if (keepVisible) {
            { 1f }
        } else alpha, cursorHeight, cursorTop)
    }
}
