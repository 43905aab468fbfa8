/*
 * Lays out the id chips in a FlowRow that wraps them onto new lines, with 8dp between chips and
 * between lines. It hands the ids, the shared selected-id state and the click callback to
 * IdChipsRowContent, which receives the FlowRowScope.
 */
package app.search.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.data.IdNameData

internal class AnimatedIdsContent(
    private val ids: List<IdNameData>,
    private val selectedIds: MutableState<HashSet<Int>>,
    private val onIdClick: (Int) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            IdChipsRowContent(ids, selectedIds, onIdClick).invoke(this)
        }
    }
}
