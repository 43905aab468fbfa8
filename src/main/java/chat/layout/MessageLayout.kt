/*
 * Lays out a chat bubble with an optional reply block on top. The time label sits on the last text
 * line when there is room and drops below the text otherwise. The text slot's layout callback
 * stores the last line's right edge, its top and the line count in remembered state, and the
 * measure policy reads that state to pick the width and height. Children are emitted as message,
 * time, reply, and the policy indexes the measurables in that order.
 */
package chat.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

/**
 * The messageContent slot must pass the given callback to its text's layout result; until it does,
 * the stored edge, top and line count stay zero.
 */
@Composable
fun MessageLayout(
    modifier: Modifier,
    messageContent: @Composable (onTextLayout: (TextLayoutResult) -> Unit) -> Unit,
    timeContent: @Composable () -> Unit,
    replyContent: @Composable () -> Unit,
) {
    var right by remember { mutableIntStateOf(0) }
    var top by remember { mutableIntStateOf(0) }
    // A count of exactly one switches the width to text plus time side by side.
    var lineCount by remember { mutableIntStateOf(0) }

    Layout(
        content = {
            messageContent {
                // Right edge and top of the last text line, plus the number of lines.
                right = it.getLineRight(lineIndex = it.lineCount - 1).toInt()
                top = it.getLineTop(lineIndex = it.lineCount - 1).toInt()
                lineCount = it.lineCount
            }
            timeContent()
            replyContent()
        },
        modifier = modifier,
        measurePolicy = remember {
            // The policy is remembered once with no keys, yet it still sees current values because
            // it reads the state variables through the closure at measure time.
            object : MeasurePolicy {
                /**
                 * Measures and places the message content, reply content (if present), and time content within the available constraints.
                 *
                 * Arranges a message bubble composed of optional reply content above the main message, with the time content aligned to the bottom-right corner.
                 *
                 * @return The final measured layout result for the composable.
                 */
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    val messageContentPlaceable = measurables[0].measure(constraints.copy(minWidth = 0))
                    val timePlaceable = measurables[1].measure(constraints.copy(minWidth = 0))
                    // The reply is measured with the full constraints, so it is the only child
                    // that the parent's minimum width can stretch.
                    val replyContentSizes =
                        if (measurables.size == 3) measurables[2].measure(constraints) else null

                    // The check is strict: with maxWidth 300, a right edge of 200 and a time width
                    // of 60, 260 < 300, so the time fits inline.
                    val availableWidthForTime = right + timePlaceable.width < constraints.maxWidth

                    val layoutWidth = max(
                        replyContentSizes?.width ?: 0,
                        constraints.minWidth
                    ).let { minWidth ->
                        max(
                            minWidth,
                            if (availableWidthForTime) {
                                if (lineCount == 1) {
                                    messageContentPlaceable.width + timePlaceable.width
                                } else if (messageContentPlaceable.width - right > timePlaceable.width) {
                                    // Multi-line text whose last line leaves more than the time's
                                    // width free keeps its own width, e.g. width 250, right 150,
                                    // time 60 gives 250.
                                    messageContentPlaceable.width
                                } else {
                                    // The gap is too small here (e.g. right 200 in width 250), so
                                    // the time widens the bubble.
                                    messageContentPlaceable.width + timePlaceable.width
                                }
                            } else {
                                // The time goes below the text, so only the text's width counts.
                                messageContentPlaceable.width
                            }
                        )
                    }

                    // Inline, the bubble ends at the last line's top plus the time's height, e.g.
                    // 40 + 16 = 56; the reply height is added in both cases.
                    val layoutHeight = (if (availableWidthForTime) {
                        top + timePlaceable.height
                    } else {
                        messageContentPlaceable.height + timePlaceable.height
                    }) + (replyContentSizes?.height ?: 0)

                    return layout(layoutWidth, layoutHeight) {
                        if (replyContentSizes != null) {
                            replyContentSizes.placeRelative(
                                x = 0,
                                y = 0,
                            )
                        }
                        messageContentPlaceable.placeRelative(
                            x = 0,
                            y = if (replyContentSizes != null) replyContentSizes.height else 0
                        )
                        // The time is anchored bottom-right; inline, its y equals the reply height
                        // plus the last line's top, which lines it up with that line.
                        timePlaceable.placeRelative(
                            x = layoutWidth - timePlaceable.width,
                            y = layoutHeight - timePlaceable.height,
                        )
                    }
                }
            }
        }
    )
}
