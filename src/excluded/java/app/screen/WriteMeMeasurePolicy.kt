/*
 * Lays out the write-me screen in two passes. The message list is first measured with unbounded
 * height to find its natural height, and that height is compared with the available maximum to get
 * fits. The real content is then subcomposed with fits and insetsState and measured under the
 * incoming constraints. The two slot keys differ, so the two passes stay separate subcompositions.
 */
package app.screen

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import app.flow.SliderState
import app.writeme.AgeGroupOptionUi
import app.writeme.CountryOptionUi
import app.writeme.ServiceWriteMeState

class WriteMeMeasurePolicy(
    private val state: ServiceWriteMeState,
    private val contentSlot: () -> Unit,
    private val footerSlot: () -> Unit,
    private val contentPadding: Int,
    private val onCountrySelected: (CountryOptionUi) -> Unit,
    private val onAgeGroupSelected: (AgeGroupOptionUi) -> Unit,
    private val insetsState: SliderState,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
    override fun invoke(
        subcomposeMeasureScope: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        val naturalContent = MessageList(
            state,
            contentSlot,
            footerSlot,
            contentPadding,
            onCountrySelected,
            onAgeGroupSelected,
        )
        // Measure the content with unbounded height to find out whether it fits
        val naturalHeight = subcomposeMeasureScope
            .subcompose("natural_content", z1.h_2(-1205702588, naturalContent, true))
            .first()
            .measure(constraints.copy(maxHeight = Int.MAX_VALUE))
            .height
        // A natural height of 1200 against a maxHeight of 1000 gives fits = false. Equal heights
        // count as fitting. An unbounded incoming maxHeight always gives true.
        val fits = naturalHeight <= constraints.maxHeight
        val contentLambda = ObjectArrayMarker(
            fits,
            insetsState,
            state,
            contentSlot,
            footerSlot,
            contentPadding,
            onCountrySelected,
            onAgeGroupSelected,
        )
        // This pass keeps the incoming constraints, so unlike the first pass the content is held
        // to the available height.
        val content = subcomposeMeasureScope
            .subcompose("content", z1.h_2(1718102401, contentLambda, true))
            .first()
            .measure(constraints)
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        val placement = GiftViewModel(0, content)
        // The layout always takes the full maxWidth by maxHeight, whatever the content measured,
        // and exposes no alignment lines.
        return subcomposeMeasureScope.layout(maxWidth, maxHeight, emptyMap(), placement)
    }
}
