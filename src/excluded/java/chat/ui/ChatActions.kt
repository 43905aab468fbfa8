/*
 * Shows a modal bottom sheet that holds only the chat profile header, and calls onClose when the
 * sheet is dismissed. The other inputs go straight to the header: the owner's state becomes its
 * menu, onAction handles menu picks, and onInbox handles the icon click.
 */
package chat.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import app.reflect.ChatAction
import app.reflect.ChatUiState
import app.reflect.ChatUiStateCopier
import kotlinx.coroutines.flow.Flow

/**
 * The opt-in is required because ModalBottomSheet is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatActions(
    opponentState: ChatUiStateCopier,
    ownerState: ChatUiState,
    newMessagesAllAmount: Flow<Int>,
    onProfile: () -> Unit,
    onInbox: () -> Unit,
    onAction: (action: ChatAction) -> Unit,
    onClose: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onClose
    ) {
        ChatProfileHeader(
            state = opponentState,
            onClick = onProfile,
            unreadCount = newMessagesAllAmount,
            onIconClick = onInbox,
            menu = ownerState,
            onMenuAction = onAction
        )
    }
}
