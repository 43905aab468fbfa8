/*
 * Maps a list index to a content type key. Closed, date and message items get fixed ints, and a
 * polling item uses its own type.
 */
package app.chat

import support.ticket.ChatItem

class ContentTypeLambda(
    private val items: List<ChatItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return when (items[index]) {
            is ChatItem.Closed -> 2
            is ChatItem.Polling -> (items[index] as ChatItem.Polling).type
            is ChatItem.DateSeparator -> 0
            is ChatItem.Message -> 1
        }
    }
}
