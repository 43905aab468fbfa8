/*
 * Placement callback for a flow layout that is run with a Placeable.PlacementScope. It first
 * places an optional leading placeable at the origin. Then it walks positions, which hold one
 * Triple per item of x, row y and row index, matched by list index to placeables. Only items whose
 * row appears in indices are placed. step is a shared Ref.IntRef that is read at placement time,
 * so the value used is the current one, not the value at construction.
 */
package app.image2

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref

class FlowLayoutPlacer(leadingCount: Int, leadingPlaceable: Placeable, positions: ArrayList<Any?>, arrangement: Int, step: Ref.IntRef, spacing: Int, indices: List<Any?>, placeables: ArrayList<Any?>, offset: Int) : Function1<Any?, Any?> {
    override fun invoke(placementScope: Any?) : Any? {
        val scope = placementScope as Placeable.PlacementScope

        // The leading placeable is placed only when leadingCount is positive.
        if (this.leadingCount > 0) {
            with(scope) { leadingPlaceable.place(0, 0, 0.0f) }
        }
        this.positions.forEachIndexed { index, position ->
            val triple = position as Triple<*, *, *>
            val x = (triple.first as Number).toInt()
            val rowY = (triple.second as Number).toInt()
            val row = (triple.third as Number).toInt()
            // With arrangement 1, every item gets the same y of step plus spacing. Otherwise rows
            // are shifted up by the first visible row times step, with spacing added per visible
            // row, e.g. indices [2, 3], step 40, spacing 8 and rowY 120 in row 3 give 120 - 80 + 8
            // = 48. That branch needs a non-empty indices list, since first() throws on an empty
            // one.
            val y = if (this.arrangement == 1) {
                this.step.element + this.spacing
            } else {
                (rowY - ((this.indices.first() as Number).toInt() * this.step.element)) + (this.indices.indexOf(row) * this.spacing)
            }
            // Only items on the visible rows are placed
            if (this.indices.contains(row)) {
                // offset is subtracted from every y, so with the numbers above and an offset of 10
                // the item lands at y = 38.
                with(scope) { (this@FlowLayoutPlacer.placeables[index] as Placeable).place(x, y - this@FlowLayoutPlacer.offset, 0.0f) }
            }
        }
        return Unit
    }

    val indices: List<Any?>
    val offset: Int
    val placeables: ArrayList<Any?>
    val positions: ArrayList<Any?>
    val leadingCount: Int
    val leadingPlaceable: Placeable
    val spacing: Int
    val step: Ref.IntRef

    val arrangement: Int

    init {
        this.leadingCount = leadingCount
        this.leadingPlaceable = leadingPlaceable
        this.positions = positions
        this.arrangement = arrangement
        this.step = step
        this.spacing = spacing
        this.indices = indices
        this.placeables = placeables
        this.offset = offset
    }
}
