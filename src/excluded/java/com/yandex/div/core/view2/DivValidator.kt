/*
 * Validates a div tree so that a grid can actually be laid out. Non-grid divs always pass. A grid
 * fails if its items run past the right edge or overlap, if its columns end at different rows, or
 * if a wrap-content dimension holds only match-parent items.
 */
package com.yandex.div.core.view2

import com.yandex.div.internal.Assert
import com.yandex.div.internal.core.DivVisitor
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivSize

import kotlin.math.max

internal open class DivValidator : DivVisitor<Boolean>() {
    open fun validate(div: Div, resolver: ExpressionResolver): Boolean =
        visit(div, resolver)

    override fun defaultVisit(data: Div, resolver: ExpressionResolver) = true

    override fun visit(data: Div.Grid, resolver: ExpressionResolver): Boolean {
        val columnCount = data.value.columnCount.evaluate(resolver).toIntSafely()
        // Each entry holds how many more rows the already placed items still occupy in that
        // column.
        val columns = IntArray(columnCount)
        var matchWidthCount = 0
        var matchHeightCount = 0
        for (div in data.value.items) {
            // The item goes into the leftmost column that frees up first. Subtracting that minimum
            // from every column moves past the rows now filled. For example, with 3 columns at
            // [2,1,1], the item starts at column 1 and the array becomes [1,0,0].
            val startColumnIndex = columns.minOrNull() ?: 0
            var rowIndex = columns.indexOf(startColumnIndex)
            for (i in (0 until columnCount)) {
                columns[i] = max(0, columns[i] - startColumnIndex)
            }
            val value = div.value()
            val columnSpan = value.columnSpan?.evaluate(resolver)?.toIntSafely() ?: 1
            val rowSpan = value.rowSpan?.evaluate(resolver)?.toIntSafely() ?: 1
            val finalIndex = rowIndex + columnSpan
            if (finalIndex > columnCount) {
                return false
            }
            while (rowIndex < finalIndex) {
                // A nonzero count means an earlier item still holds this cell.
                if (columns[rowIndex] > 0) {
                    return false
                }
                columns[rowIndex] = rowSpan
                ++rowIndex
            }
            if (value.width is DivSize.MatchParent) {
                ++matchWidthCount
            }
            if (value.height is DivSize.MatchParent) {
                ++matchHeightCount
            }
        }
        // When there are no items, both counts are 0, so an empty wrap-content grid is rejected
        // too.
        if (data.value.width is DivSize.WrapContent && matchWidthCount == data.value.items.size) {
            return false
        }
        if (data.value.height is DivSize.WrapContent && matchHeightCount == data.value.items.size) {
            return false
        }
        // All columns must end on the same row.
        for (i in (0 until columnCount)) {
            if (columns[i] == columns.first()) {
                continue
            } else {
                return false
            }
        }
        return true
    }
}

// Converts to Int, clamping to the Int range and reporting an assertion failure on overflow.
private fun Long.toIntSafely(): Int {
    // The shift leaves 0 or -1 only when the value fits in an Int. For example, 2^31 gives 1 and
    // is clamped to Int.MAX_VALUE.
    val high = this shr 31
    if (high != 0L && high != -1L) {
        if (Assert.isEnabled()) {
            Assert.fail("Unable convert '$this' to Int")
        }
        return if (this > 0L) Int.MAX_VALUE else Int.MIN_VALUE
    }
    return toInt()
}
