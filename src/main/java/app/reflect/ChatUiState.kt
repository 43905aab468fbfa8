package app.reflect

import androidx.compose.foundation.text.input.TextFieldState
import app.ui.chat.ComposeAction
import attachments.Attachment
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

/**
 * The chat screen's input panel (chat.ChatScreen): the typed text, the reply or edit mode, the
 * attachments, the sticker panel's groups and stickers, the message being edited, whether a
 * message is being sent, and whether the input tip has been seen (isEmpty: no tip to show).
 */
data class ChatUiState(
    val textState: TextFieldState = TextFieldState(),
    val inputMode: ComposeAction = ComposeAction.None,
    val attachments: List<Attachment> = emptyList(),
    val stickerGroups: List<StickerGroup> = emptyList(),
    val recentStickers: List<StickerData> = emptyList(),
    val favoriteStickers: List<StickerData> = emptyList(),
    val editingMessage: Any? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = true,
)
