/*
 * Lays out a message's reaction badges in one row with 4dp gaps, passing each badge the chat
 * colors, direction and size settings.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chat.action.ReactionVO
import chat.ui.atoms.ReactionBadge

@Composable
fun ReactionsRow(
  modifier: Modifier = Modifier,
  reactions: List<ReactionVO>,
  isIncoming: Boolean,
  styles: ChatStyles,
  onReaction: (String) -> Unit,
  compact: Boolean = false,
  canReact: Boolean = false,
  horizontalPadding: Dp = 18.dp,
  verticalPadding: Dp = 20.dp
) {
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.spacedBy(4.dp)
  ) {
    reactions.forEach {
      // Keying by sender id plus symbol keeps each badge's composition state tied to its reaction
      // when the list is reordered or items are removed.
      key("${it.fromProfile.id}${it.symbol}") {
        // The badge is interactive only when canReact is set and the reaction's isOwner is true.
        ReactionBadge(
          it,
          styles.reactionBackgroundColors,
          isIncoming,
          canReact && it.isOwner,
          compact,
          horizontalPadding,
          verticalPadding,
          onReaction
        )
      }
    }
  }
}
