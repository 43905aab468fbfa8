/*
 * Places the first child at the top-left, the second directly below it and the third against the
 * bottom-right corner. Because totalWidth is at least the second width plus the third width, the
 * third never overlaps the second horizontally.
 */
package layout

import androidx.compose.ui.layout.Placeable

class ColumnPlacer(
    private val firstChild: Placeable,
    private val secondChild: Placeable,
    private val thirdChild: Placeable,
    private val totalWidth: Int,
    private val totalHeight: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            firstChild.place(0, 0)
            secondChild.place(0, firstChild.height)
            thirdChild.place(
                totalWidth - thirdChild.width,
                totalHeight - thirdChild.height
            )
        }
    }
}
