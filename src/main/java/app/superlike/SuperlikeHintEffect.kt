/*
 * A composable with no UI of its own that turns the sheet data's message into a snackbar on
 * hintState.
 */
package app.superlike

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Shows the sheet message in a snackbar whenever its id changes.
 */
@Composable
internal fun SuperlikeHintEffect(
    data: SuperlikeSheetData,
    onLimitReached: () -> Unit,
    hintState: SnackbarHostState
) {
    // Only messageId restarts this; a new id cancels a snackbar still on screen.
    LaunchedEffect(data.messageId) {
        val hintMessage = data.message
        // An id of zero or below, or a blank message, shows nothing. onLimitReached runs first
        // because showSnackbar suspends until dismissed.
        if (data.messageId > 0 && !hintMessage.isBlank()) {
            onLimitReached()
            hintState.showSnackbar(hintMessage)
        }
    }
}
