/*
 * Measures the Fenbefen content twice within one pass. The first time it uses an unbounded height
 * to learn whether the content fits. The second time it measures a StickerRow, built for that
 * result, under the real constraints. The fit result is also written to expandedState. The layout
 * is sized from the constraints, and the content is placed at the origin through LayoutPlacer.
 */
package app.sympathy

import app.flow.t3_2
import app.fenbefen.FenbefenAgeGroupOption
import app.fenbefen.FenbefenState
import e4.b_2
import f3.o2_2
import app.runtime.f2_2
import sm.t_2
import sm.w_2
import ui.slots.h_2

// region 3. Кастомный Layout
class FenbefenLayoutMeasure(
    val state: FenbefenState,
    val onShowAll: () -> Unit,
    val onDismiss: () -> Unit,
    val onOptionSelected: (FenbefenAgeGroupOption) -> Unit,
    val onSelectionChanged: (FenbefenAgeGroupOption) -> Unit,
    val expandedState: f2_2<Boolean>,
    val theme: t3_2
) : (o2_2, b_2) -> Any {
    override fun invoke(subcomposeMeasureScope: o2_2, constraints: b_2): Any {
        // Always measure the full content to determine whether it fits
        // (max height is lifted to Int.MAX_VALUE for this pass)
        val naturalContent = t_2.g0(subcomposeMeasureScope.X0("natural_content", h_2(1038655325, FenbefenContent(
            state = state,
            onShowAll = onShowAll,
            onDismiss = onDismiss,
            onOptionSelected = onOptionSelected,
            onSelectionChanged = onSelectionChanged
        ), true))).N(b_2.a(0, constraints.a, 0, 0, Int.MAX_VALUE, 7))
        // The content fits when its measured value is at most the bound taken from the incoming
        // constraints; an equal value still counts as fitting.
        val contentFits = naturalContent.c_5 <= b_2.g(constraints.a)

        // Update expanded state
        if (expandedState.value != contentFits) {
            // Written only when the value changes, so repeated measure passes with the same result
            // leave expandedState alone.
            expandedState.value = contentFits
        }

        // Now subcompose the main content as appropriate
        val displayContent = StickerRow(contentFits,theme,state,onShowAll = onShowAll,onDismiss = onDismiss, onOptionSelected = onOptionSelected, onSelectionChanged = onSelectionChanged)

        // The key "content" is distinct from "natural_content", which keeps the two
        // subcompositions apart.
        val placeable = t_2.g0(subcomposeMeasureScope.X0("content", h_2(1145083162, displayContent, true))).N(constraints.a)
        // Placement is handed to LayoutPlacer kind 0, which places this placeable at offset 0, 0.
        return subcomposeMeasureScope.c1(b_2.h(constraints.a), b_2.g(constraints.a), w_2.b, LayoutPlacer(0, placeable))
    }
}
