/*
 * Maps each index to a fixed number for its item's class; since the when has no else, every
 * ChatLoader subtype must be listed.
 */
package chat.ui

import app.reflect.ChatLoader

fun ItemViewTypeMapper(items: List<ChatLoader>): (index: Int) -> Int = { index ->
    when (items[index]) {
        is DateSeparatorItem -> 0
        is BubbleData -> 1
        is NoticeItem -> 4
        is CallData -> 6
        is SystemItem -> 3
        is ChatMessageData -> 5
        is StatusItem -> 2
    }
}
