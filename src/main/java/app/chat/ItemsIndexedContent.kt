/*
 * Renders one chat list item by index and picks the component renderer by item kind. It also puts
 * a 4 dp spacer above a message whose owner differs from the message before it.
 */
package app.chat

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import support.ticket.ChatItem

class ItemsIndexedContent(
    private val items: List<ChatItem>,
    private val chatItems: State<List<ChatItem>>,
    private val components: SupportChatComponents
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The previous item comes from chatItems, not items, so the two lists must line up by
        // index. Index 0 has no previous item.
        val previousItem = if (index > 0) chatItems.value[index - 1] else null

        if (item is ChatItem.Message) {
            if (previousItem is ChatItem.Message) {
                // Example: an owner message after a non-owner message gets the spacer. Two owner
                // messages in a row, or a message after a date separator, get none.
                if (item.ticketMessage.isOwner != previousItem.ticketMessage.isOwner) {
                    androidx.compose.foundation.layout.Spacer(Modifier.height(4.dp))
                }
            }
        }

        // Closed and regular messages share showMessageItemPlate, but only regular messages pass
        // image links.
        when (item) {
            is ChatItem.Closed -> components.showMessageItemPlate(item.ticketMessage)
            is ChatItem.Polling -> components.showMessageItemPolling(
                item.ticketMessage.id,
                item.type
            )

            is ChatItem.DateSeparator -> components.showMessageItemDate(item.date)
            is ChatItem.Message -> components.showMessageItemPlate(
                item.ticketMessage,
                item.imagesLinks
            )
        }
    }
}
