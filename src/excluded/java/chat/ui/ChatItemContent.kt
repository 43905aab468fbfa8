/*
 * Wraps one chat message and all its callbacks so that a list item can be drawn by a single call
 * with no arguments. content() passes every stored value on to renderListItemMessage with two
 * changes. The accept callback is rebuilt so the entered code goes through sendIfText. The
 * selection flag is read from expandedState when the item is composed.
 */
package chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.delegates.PlaybackState
import ru.dalmenix.search2.repositories.FeedsRepository
import chat.action.ChatMessage
import chat.action.OwnerState

/**
 * Every property is a val, so nothing changes after construction; expandedState belongs to the
 * caller, which decides when the item counts as selected.
 */
class ChatItemContent(
    private val message: ChatMessage,
    private val onMessageClick: (Long) -> Unit,
    private val onSend: (ChatMessage.BaseMessage, String) -> Unit,
    private val onReply: (Long) -> Unit,
    private val onDelete: (Long) -> Unit,
    private val onRetry: () -> Unit,
    private val entityId: Long?,
    private val index: Int,
    private val playbackState: PlaybackState,
    private val onVoicePlay: (ChatMessage.VoiceMessage) -> Unit,
    private val feedsRepository: FeedsRepository,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val ownerState: OwnerState,
    private val isEnabled: Boolean,
    private val expandedState: MutableState<Boolean>,
) {
    @Composable
    fun content() {
        // expandedState.value is read inside this composable, so when the caller changes it, the
        // item recomposes with the new selection.
        renderListItemMessage(
            message = message,
            onMessageClick = onMessageClick,
            onAccept = { code -> sendIfText(message, onSend, code) },
            onReply = onReply,
            onDelete = onDelete,
            onRetry = onRetry,
            isSelected = expandedState.value,
            entityId = entityId,
            index = index,
            playbackState = playbackState,
            onVoicePlay = onVoicePlay,
            feedsRepository = feedsRepository,
            onPrimaryAction = onPrimaryAction,
            onSecondaryAction = onSecondaryAction,
            ownerState = ownerState,
            isEnabled = isEnabled,
        )
    }

    // The code is only forwarded for BaseMessage items; other messages ignore it.
    private fun sendIfText(
        message: ChatMessage,
        onSend: (ChatMessage.BaseMessage, String) -> Unit,
        code: String,
    ) {
        if (message is ChatMessage.BaseMessage) {
            onSend(message, code)
        }
    }
}
