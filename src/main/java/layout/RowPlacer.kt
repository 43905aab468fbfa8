/*
 * Places an optional child at the origin, skipping it when it is null. The middle child goes at
 * the left edge at middleY, and the end child is right-aligned at middleY plus spacing.
 */
package layout

import androidx.compose.ui.layout.Placeable

class RowPlacer(
    private val startChild: Placeable?,
    private val middleChild: Placeable,
    private val middleY: Int,
    private val endChild: Placeable,
    private val totalWidth: Int,
    private val spacing: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            startChild?.let { it.place(0, 0) }
            middleChild.place(0, middleY)
            endChild.place(totalWidth - endChild.width, middleY + spacing)
        }
    }
}
