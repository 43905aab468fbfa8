/*
 * Lays out a message's reactions as a horizontal row of badges spaced 4 dp apart. Every badge gets
 * the same colors, selection, visibility, size and tap callback passed in.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.reflect.ReactionItem
import chat.atoms.ReactionBadge

@Composable
fun Reactions(
    modifier: Modifier = Modifier,
    reactions: List<ReactionItem>,
    isSelected: Boolean,
    styles: ChatStyles,
    onReaction: (String) -> Unit,
    isVisible: Boolean = false,
    isEnabled: Boolean,
    reactionWidth: Float = 18f,
    reactionHeight: Float = 20f
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        reactions.forEach { reaction ->
            key(reaction.emoji.id + reaction.code) {
                // This is the pair of reaction background colors set by createStyles.
                val colors = styles.reactionBackgroundColors
                ReactionBadge(
                    reaction = reaction,
                    badgeColors = colors,
                    isSelected = isSelected,
                    isEnabled = isEnabled && reaction.selected,
                    isVisible = isVisible,
                    reactionWidth = reactionWidth,
                    reactionHeight = reactionHeight,
                    onReaction = onReaction
                )
            }
        }
    }
}
