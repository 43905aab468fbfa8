/*
 * Checks chatMessagesOf, which turns ChatViewModel.ChatItem rows into ChatMessage items for the
 * chat list. The item class follows the row's content, ownership follows the sender against the
 * two profiles passed, the bubble state follows the message state, and date separators group the
 * messages by day.
 */
package chat

import app.base.ProfileVo
import app.stickers.MessageStatus
import chat.action.ChatMessage
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState

class ChatMessagesTest {

    private val vera = ProfileVo(id = 1, name = "Vera")
    private val boris = ProfileVo(id = 2, name = "Boris")

    /**
     * Builds a MessageData whose server id and local id are equal, with the state Read unless
     * another is given.
     */
    private fun data(id: Long, from: ProfileVo, text: String, time: DateTime, state: MessageState = MessageState.Read) =
        MessageData().apply {
            messageId = id
            localId = id
            fromId = from.id
            message = text
            putTime = time
            messageState = state
        }

    @Test
    fun eachRowBecomesTheItemItsFieldsShowUnderItsDay() {
        // The pending row is dated now, so the other rows' day is today's.
        val today = DateTime.now().withTimeAtStartOfDay().plusHours(12)
        val yesterday = today.minusDays(1)
        // An empty text with a voice URL and duration becomes a voice item.
        val voice = data(3, boris, "", today.minusHours(1)).apply { voiceUrl = "https://voice.example/3.ogg"; voiceDuration = 4 }
        // The rows are given newest first; the first has no MessageData, only its text.
        val rows = listOf(
            ChatViewModel.ChatItem(null, "Sending"),
            ChatViewModel.ChatItem(data(4, vera, "Hi Boris", today, MessageState.Unread), "Hi Boris"),
            ChatViewModel.ChatItem(voice, ""),
            ChatViewModel.ChatItem(data(2, boris, ":3_7:", yesterday), ":3_7:"),
            ChatViewModel.ChatItem(data(1, boris, "Error", yesterday, MessageState.Error), "Error"),
        )

        // With boris passed before vera, the row without data and vera's messages come out as
        // owned, and boris's as not.
        val items = chatMessagesOf(rows, boris, vera)

        // Newest first, each day's date item after (over) its messages, the pending row under today.
        assertEquals(
            listOf("Text", "Text", "Voice", "Date", "Sticker", "Text", "Date"),
            items.map { it::class.simpleName!!.removeSuffix("Message").removeSuffix("Separator") },
        )
        val pending = items[0] as ChatMessage.TextMessage
        assertTrue(pending.common.isOwner)
        assertEquals(MessageStatus.SENDING, pending.common.bubbleState)
        assertEquals("Sending", pending.text)
        val own = items[1] as ChatMessage.TextMessage
        assertTrue(own.common.isOwner)
        assertEquals(MessageStatus.UNREAD, own.common.bubbleState)
        // An owned, unread text message can be edited.
        assertTrue(own.isEditable())
        val heard = items[2] as ChatMessage.VoiceMessage
        assertFalse(heard.common.isOwner)
        assertEquals("Boris", heard.common.fromProfile.name)
        // The date item holds the start of the day, not a message time.
        assertEquals(today.withTimeAtStartOfDay(), (items[3] as ChatMessage.DateSeparatorMessage).date)
        val sticker = items[4] as ChatMessage.StickerMessage
        // The text :3_7: is read as sticker group 3, sticker 7.
        assertEquals(3 to 7, sticker.stickerGroup to sticker.stickerId)
        val failed = items[5] as ChatMessage.TextMessage
        assertTrue(failed.common.hasError)
        // The Error state sets hasError and leaves the bubble state null.
        assertNull(failed.common.bubbleState)
        assertEquals(yesterday.withTimeAtStartOfDay(), (items[6] as ChatMessage.DateSeparatorMessage).date)
    }
}
