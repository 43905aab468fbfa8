package app.screens2

import kotlin.jvm.functions.Function2
import model.ChatItem

/** Stable key per chat item: messages key by id, separators by their date in millis. */
internal class ListItemKeyMapper : Function2<Int, ChatItem, Any> {
    /**
     * The index is ignored, and keys must stay unique across messages and date separators.
     */
    override fun invoke(index: Int, item: ChatItem): Any = when (val li = item) {
        is ChatItem.Message -> li.ticketMessage.id
        is ChatItem.DateSeparator -> li.date.millis
        is ChatItem.Polling -> li.ticketMessage.id
        is ChatItem.Closed -> li.ticketMessage.id
    }
}
