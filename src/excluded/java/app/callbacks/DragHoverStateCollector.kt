/*
 * Sets a Compose MutableState to true while any hover is active, by collecting the source's
 * interaction flow. Each enter is stored, and each exit removes the enter it points to. The flag
 * is recomputed after every emission, so overlapping enters keep it true until the last one has
 * exited.
 */
package app.callbacks

import cq.FlowCollector
import g0.Interaction
import g0.InteractionSource
import androidx.compose.runtime.MutableState

class DragHoverStateCollector(
    private val source: InteractionSource,
    private val isHovered: MutableState<Boolean>,
) {

    suspend operator fun invoke() {
        // The list is local to each call, so a new invocation starts with no stored hovers.
        val hoveredInteractions = mutableListOf<Interaction>()
        val interactions = source.interactions
        val collector = HoverInteractionCollector(hoveredInteractions, isHovered)
        interactions.collect(collector)
    }

    class HoverInteractionCollector(
        private val list: MutableList<Interaction>,
        private val isHovered: MutableState<Boolean>,
    ) : FlowCollector<Interaction> {

        override suspend fun emit(value: Interaction) {
            when (value) {
                is InteractionEnter -> list.add(value)
                is InteractionExit -> list.remove(value.interaction)
            }
            isHovered.value = list.isNotEmpty()
        }
    }
}
