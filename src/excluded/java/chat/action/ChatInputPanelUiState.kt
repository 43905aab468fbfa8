/*
 * State of the chat input panel: typed text, attached photos, sticker groups, stickers and recent
 * stickers, the active input mode, the message id and two display flags. The derived reply target
 * depends only on the input mode.
 */
package chat.action

import androidx.compose.foundation.text.input.TextFieldState
import attach.AttachImage
import messaging.ChatAction
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

internal data class ChatInputPanelUiState(
    val textFieldState: TextFieldState = TextFieldState(),
    val photos: List<AttachImage> = emptyList(),
    val stickerGroups: List<StickerGroup> = emptyList(),
    val stickers: List<StickerData> = emptyList(),
    val historyStickers: List<StickerData> = emptyList(),
    val inputMode: ChatAction = ChatAction.None,
    val messageId: Long? = null,
    val isPhotoOpening: Boolean = false,
    val isOnboardingShown: Boolean = true,
) {
    /**
     * Only Text, Location, Link and Contact modes carry replayMessageId. None and every other mode
     * give null, whatever messageId holds.
     */
    val inputMessageId: Long?
        get() = when (inputMode) {
            is ChatAction.Text -> inputMode.replayMessageId
            is ChatAction.Location -> inputMode.replayMessageId
            is ChatAction.Link -> inputMode.replayMessageId
            is ChatAction.Contact -> inputMode.replayMessageId
            else -> null
        }
}
