/*
 * Renders one row of a chat list by index: an optional gap where the sender side flips, the
 * message item itself, and then a new-messages divider after the message whose id matches a
 * pending value. Most constructor values go to MessageItem unchanged. currentItems and
 * pendingItems are shared mutable state: both are read here, and currentItems is also written back
 * through a callback.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.links.PlaybackState
import app.reflect.ChatLoader
import app.reflect.ChatUiState
import ru.dalmenix.search2.repositories.FeedRepository

class ChatListItemContent(
    val items: List<ChatLoader>,
    val isSelected: Boolean,
    val onItemClick: (ChatLoader) -> Unit,
    val onLeadingClick: (ChatLoader, Int) -> Unit,
    val onTrailingClick: (ChatLoader, Int) -> Unit,
    val onLongClick: (ChatLoader, Int) -> Unit,
    val onSwipe: (ChatLoader) -> Unit,
    val onDismiss: (ChatLoader) -> Unit,
    val onRefresh: () -> Unit,
    val unreadCount: Long?,
    val maxLines: Int,
    val shape: PlaybackState,
    val onSelect: (index: Int) -> Unit,
    val listState: FeedRepository,
    val onEnter: () -> Unit,
    val onExit: () -> Unit,
    val dataSource: ChatUiState,
    val enabled: Boolean,
    val lastItems: MutableState<List<ChatLoader>?>,
    val currentItems: MutableState<Long?>,
    val pendingItems: MutableState<Long?>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, and no bounds check is made here.
        val item = items[index]
        // The previous item is read from items, so the gap compares neighbours in the list being
        // rendered.
        val lastItem = if (index > 0) items[index - 1] else null
        // Extra gap where the message direction changes
        if (item is ChatLoader.BubbleData && lastItem is ChatLoader.BubbleData && item.message.isOutgoing != lastItem.message.isOutgoing) {
            // The gap needs both this item and the previous one to be bubbles, so the item at
            // index 0 never gets it.
            VerticalSpacer(Modifier, 4.dp)
        }
        val messageItem = item
        // Reading currentItems.value here ties this item's recomposition to that state, and the
        // remembered lambda gives MessageItem a single callback instance across recompositions
        // that writes the chosen id, or null, back into currentItems.
        MessageItem(
            item = messageItem,
            isSelected = isSelected,
            onItemClick = onItemClick,
            onLeadingClick = onLeadingClick,
            onTrailingClick = onTrailingClick,
            onLongClick = onLongClick,
            onSwipe = onSwipe,
            onDismiss = onDismiss,
            onRefresh = onRefresh,
            unreadCount = unreadCount,
            maxLines = maxLines,
            shape = shape,
            onSelect = onSelect,
            listState = listState,
            onEnter = onEnter,
            onExit = onExit,
            dataSource = dataSource,
            enabled = enabled,
            currentItem = currentItems.value,
            onCurrentItemChange = remember {
                { id: Long? -> currentItems.value = id }
            }
        )
        if (item is ChatLoader.ChatMessageItem) {
            val divider = pendingItems.value
            // While pendingItems holds null, no divider is drawn anywhere.
            if (divider != null) {
                val time = item.message.id
                // The divider follows the matching item; for example, a pending value of 42 puts
                // it right after the message whose id is 42.
                if (divider == time) {
                    NewMessagesDivider()
                }
            }
        }
    }
}
