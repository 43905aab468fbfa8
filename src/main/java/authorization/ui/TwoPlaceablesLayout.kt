/*
 * Placement block for TwoItemMeasurePolicy. The first item sits at the start edge. The second sits
 * at startOffset plus gap, where gap is the first item's width, so the start offset ends up
 * between the items. placeRelative mirrors both positions in right-to-left layouts.
 */
package authorization.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp

internal class TwoPlaceablesLayout(
    private val firstPlaceable: Placeable,
    private val centered: Boolean,
    private val secondPlaceable: Placeable,
    private val gap: Int,
    private val startOffset: Int
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The first item is lifted when both items don't fit side by side.
            val firstTopOffset = if (centered) -42.dp.roundToPx() else 0
            firstPlaceable.placeRelative(0, firstTopOffset)
            secondPlaceable.placeRelative(startOffset + gap, 0)
        }
    }
}
