/*
 * Adapts an index-and-item function into an index-only one by looking up the item in items.
 */
package app.chat

import support.ticket.ChatItem

class ItemsIndexedLambda(
    private val content: (Int, ChatItem) -> Any?,
    private val items: List<ChatItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return content(index, items[index])
    }
}
