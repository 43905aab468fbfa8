package chat.layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

/**
 * Stateless, so one shared instance serves every layout.
 */
internal object ReactionMeasurePolicy : MeasurePolicy {
    /**
     * Measures and positions the message, reaction, and time content within the available constraints.
     *
     * The layout places the message content at the top-left, the reactions directly below the message,
     * and the time content at the bottom-right corner. The final width is the maximum of the message width and the sum of the reaction and time widths.
     *
     * @return The measured layout result with all child placeables positioned.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Indices follow the child order of MessageWithReactionLayout: message, reaction, time.
        // minWidth 0 lets each child take its natural width.
        val messageContentPlaceable = measurables[0].measure(constraints.copy(minWidth = 0))
        val reactionContentPlaceable = measurables[1].measure(constraints.copy(minWidth = 0))
        val timePlaceable = measurables[2].measure(constraints.copy(minWidth = 0))

        // Time adds no height; it overlaps the reaction row at the bottom-right.
        val layoutHeight =
            messageContentPlaceable.height + reactionContentPlaceable.height

        // E.g. message 150, reactions 90, time 40 gives 150; a short message of 60 gives 130.
        val layoutWidth = max(
            messageContentPlaceable.width,
            reactionContentPlaceable.width + timePlaceable.width
        )

        return layout(layoutWidth, layoutHeight) {
            messageContentPlaceable.placeRelative(
                x = 0,
                y = 0
            )
            reactionContentPlaceable.placeRelative(
                x = 0,
                y = messageContentPlaceable.height
            )
            timePlaceable.placeRelative(
                x = layoutWidth - timePlaceable.width,
                y = layoutHeight - timePlaceable.height
            )
        }
    }
}
