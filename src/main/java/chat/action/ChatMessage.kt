/*
 * Models the items a chat list shows. These are a date separator plus message kinds for text,
 * voice, sticker, call, call permission and feed post. Every message kind except the separator
 * carries shared properties through BaseMessage. Only text messages can report themselves
 * editable, and that check depends on the current clock.
 */
package chat.action

import app.image.ImageLink
import app.stickers.MessageStatus
import org.joda.time.DateTime
import ru.dalmenix.search2.data.MessageData

sealed interface ChatMessage {

    /**
     * A read text message created 4 minutes ago gives 240000 ms, under the 300000 ms limit, so it
     * is editable. At 6 minutes it is editable only while still UNREAD.
     */
    sealed class BaseMessage : ChatMessage {
        abstract val common: ChatMessageCommonProperties

        // Only non-empty text without images can be edited, while unread or within five minutes of creation.
        fun isEditable(): Boolean = when (this) {
            is TextMessage -> text.isNotEmpty() &&
                    imagesLinks.isNullOrEmpty() &&
                    (common.bubbleState == MessageStatus.UNREAD ||
                            DateTime.now().millis - common.createdAt.millis < 5 * 60 * 1000)

            else -> false
        }
    }

    /**
     * Null and empty imagesLinks both count as no images for the edit check.
     */
    data class TextMessage(
        override val common: ChatMessageCommonProperties,
        val editedAt: DateTime?,
        val text: String,
        val originalString: String,
        val imagesLinks: List<ImageLink>?,
        val emojiOnly: Boolean,
    ) : BaseMessage()

    data class DateSeparatorMessage(
        val date: DateTime,
    ) : ChatMessage

    data class VoiceMessage(
        override val common: ChatMessageCommonProperties,
        val duration: Int,
        val url: String,
    ) : BaseMessage()

    data class StickerMessage(
        override val common: ChatMessageCommonProperties,
        val stickerGroup: Int,
        val stickerId: Int,
        val url: String?,
    ) : BaseMessage()

    data class CallMessage(
        override val common: ChatMessageCommonProperties,
        val callType: MessageData.CallType,
        val duration: Int,
    ) : BaseMessage()

    data class CallPermissionMessage(
        override val common: ChatMessageCommonProperties,
        val callStatus: MessageData.CallStatus,
    ) : BaseMessage()

    data class FeedMessage(
        override val common: ChatMessageCommonProperties,
        val postId: Long,
    ) : BaseMessage()
}
