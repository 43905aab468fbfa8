/*
 * Groups the fields every chat message carries: server and local ids, delivery status, sender
 * profile, error and removal flags, creation time, reactions with their allowed symbols, and an
 * optional replied-to message.
 */
package chat.action

import app.base.ProfileVo
import app.stickers.MessageStatus
import org.joda.time.DateTime

data class ChatMessageCommonProperties(
    val id: Long,
    val idLocal: Long,
    val bubbleState: MessageStatus?,
    val fromProfile: ProfileVo,
    val isOwner: Boolean,
    val hasError: Boolean,
    val canRemoveMutual: Boolean,
    val createdAt: DateTime,
    val reactions: List<ReactionVO>,
    val reactionsVariants: List<String>,
    val respondTo: ChatMessage.BaseMessage?,
)
