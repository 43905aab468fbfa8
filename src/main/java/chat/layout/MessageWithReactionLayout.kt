/*
 * Stacks a message above its reactions and pins the time to the bottom-right, emitting the slots
 * as message, reaction, time, the order ReactionMeasurePolicy indexes by.
 */
package chat.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun MessageWithReactionLayout(
    modifier: Modifier,
    messageContent: @Composable () -> Unit,
    reactionContent: @Composable () -> Unit,
    timeContent: @Composable () -> Unit,
) {
    Layout(
        content = {
            messageContent()
            reactionContent()
            timeContent()
        },
        modifier = modifier,
        measurePolicy = remember { ReactionMeasurePolicy },
    )
}
