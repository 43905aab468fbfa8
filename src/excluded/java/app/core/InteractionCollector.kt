/*
 * Tracks which interactions are active. Start events are added to a shared InteractionSource, and
 * matching end events remove the start they point to. After every event, the remaining entries are
 * folded into a bit mask that overwrites the target's flags.
 */
package app.core

import app.collection.InteractionSource
import app.compose.interaction.Drag
import app.compose.interaction.Focus
import app.compose.interaction.Interaction
import app.compose.interaction.Press
import app.compose.interaction.Release
import app.compose.interaction.Unfocus
import kotlinx.coroutines.flow.FlowCollector

class InteractionCollector<T>(
    val interactions: InteractionSource<Interaction>,
    val target: InteractionTarget
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Unfocus, Release, Stop and Cancel remove their paired start object rather than
        // themselves. Any other interaction type leaves the list unchanged.
        when (value) {
            is Focus,
            is Press,
            is Drag.Start -> {
                interactions.add(value)
            }

            is Unfocus -> {
                interactions.remove(value.focus)
            }

            is Release -> {
                interactions.remove(value.press)
            }

            is Drag.Stop -> {
                interactions.remove(value.start)
            }

            is Drag.Cancel -> {
                interactions.remove(value.start)
            }
        }

        // Press sets bit 1, Focus sets 2 and Drag.Start sets 4. For example, one focus plus one
        // press gives 3, and an empty list gives 0.
        var flags = 0
        val content = interactions.content
        val size = interactions.size
        // Only the first size entries of content are read.
        for (i in 0 until size) {
            val interaction = content[i] as Interaction
            when (interaction) {
                is Focus -> {
                    flags = flags or 2
                }

                is Press -> {
                    flags = flags or 1
                }

                is Drag.Start -> {
                    flags = flags or 4
                }

                else -> Unit
            }
        }

        // The mask is replaced whole on each event, not merged with the previous value.
        target.flags.set(flags)
    }
}
