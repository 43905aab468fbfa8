/*
 * Returns a fixed number from 0 to 6 for each message subclass. The when has no else branch, so a
 * new subclass must be listed here before the code compiles.
 */
package chat.ui

import chat.action.ChatMessage

/**
 * Content type of each list item, by message kind.
 */
class ItemTypeIndex(private val items: List<ChatMessage>) : (Int) -> Int {
    /**
     * Example: a VoiceMessage yields 3.
     */
    override fun invoke(index: Int): Int = when (items[index]) {
        is ChatMessage.DateSeparatorMessage -> 0
        is ChatMessage.TextMessage -> 1
        is ChatMessage.StickerMessage -> 2
        is ChatMessage.VoiceMessage -> 3
        is ChatMessage.FeedMessage -> 4
        is ChatMessage.CallMessage -> 5
        is ChatMessage.CallPermissionMessage -> 6
    }
}
