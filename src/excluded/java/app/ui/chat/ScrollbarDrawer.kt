/*
 * Draws a vertical scrollbar for a four-column lazy grid by estimating the full content height
 * from the visible rows, since the heights of off-screen rows are unknown.
 */
package app.ui.chat

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class ScrollbarDrawer(
    val state: LazyGridState,
) : (DrawScope, Boolean, Boolean, Color, () -> Float) -> Unit {

    override fun invoke(
            scope: DrawScope,
            drawAtStart: Boolean,
            drawAtBottom: Boolean,
            color: Color,
            alpha: () -> Float
    ) {
        val layout = state.layoutInfo
        val height = layout.viewportEndOffset - layout.viewportStartOffset
        val items = layout.visibleItemsInfo
        // The grid has four items per row; the first item of each row gives the row height
        val rows = (items.size + 3) / 4
        var size = 0
        (0 until items.size step 4).forEach {
            size += items[it].size.height
        }
        // Skipped when every item is visible and the rows fit the viewport, so no thumb shows for
        // content that cannot scroll.
        if (items.size < layout.totalItemsCount || size > height) {
            val avgSize = if (items.isEmpty()) 0f else size.toFloat() / rows
            val estimatedTotalSize = (layout.totalItemsCount + 3) / 4 * avgSize
            // Example: a 1000px viewport, 200px average rows and 40 items give (40+3)/4=10 rows
            // and an estimated 2000px, so the thumb covers half the draw height.
            val scrollbarLength = height / estimatedTotalSize * scope.size.height
            val scrollbarOffset =
                if (items.isEmpty()) {
                    0f
                } else {
                    val lastItem = items.last()
                    // The last visible row's estimated start minus its offset in the viewport
                    // approximates the scroll position.
                    val itemOffset = avgSize * (lastItem.index / 4) - lastItem.offset.y
                    itemOffset / estimatedTotalSize * scope.size.height
                }

            scope.drawVerticalScrollbar(drawAtStart, drawAtBottom, color, alpha, scrollbarLength, scrollbarOffset)
        }
    }

}
