/*
 * Emits one chip per id into a flow row, each wrapped in AnimatedVisibility so it can expand from
 * the center over 220ms while fading in and scaling up from 85% size.
 */
package app.search.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import ru.dalmenix.search2.data.IdNameData

internal class IdChipsRowContent(
    private val ids: List<IdNameData>,
    private val selectedIds: MutableState<HashSet<Int>>,
    private val onIdClick: (Int) -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun invoke(scope: FlowRowScope) {
        // Keying by id keeps each chip's remembered visibility with its id when the list order
        // changes.
        ids.forEach { idData ->
            key(idData.id) {
                // Already selected chips start visible; new ones animate in.
                val visibleState = remember {
                    // Remembered without keys, so selectedIds is only read the first time an id is
                    // composed; later changes to the set do not alter that chip's visibility.
                    MutableTransitionState(selectedIds.value.contains(idData.id)).apply { targetState = true }
                }
                with(scope) {
                    AnimatedVisibility(
                        visibleState = visibleState,
                        enter = expandIn(animationSpec = tween(220), expandFrom = Alignment.Center) + fadeIn() + scaleIn(initialScale = 0.85f)
                    ) {
                        // A click passes the id, not the name, to onIdClick.
                        AssistChip(onClick = { onIdClick(idData.id) }, label = { Text(idData.name) })
                    }
                }
            }
        }
    }
}
