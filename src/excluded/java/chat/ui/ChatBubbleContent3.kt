/*
 * Shows the reactions area of a chat message: a full-width column holds a ConstraintLayout with
 * 12dp horizontal padding, and every constructor value is passed unchanged, in the same order, to
 * ReactionsContent inside it.
 */
package chat.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.reflect.ChatLoader
import app.links.PlaybackState

private class ChatBubbleContent3(private val item: ChatLoader.ChatMessageItem,private val onOpenFeed: (Long) -> Unit,private val feed: ChatLoader.Feed,private val colors: ChatStyles,private val onReaction: (Long) -> Unit,private val isOwn: Boolean,private val playbackState: PlaybackState,private val flags: Int,private val onLongClick: (Long) -> Unit){
    @Composable
    operator fun BoxScope.invoke() {
        Column {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            ) {
                ReactionsContent(
                    item,
                    onOpenFeed,
                    feed,
                    colors,
                    onReaction,
                    isOwn,
                    playbackState,
                    flags,
                    onLongClick
                )
            }
        }
    }
}
