package app.comments

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

// Moves focus to the input when the dialog is shown.
class KeyboardHideEffect(private val keyboard: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The requester must already be attached to a focusable node here.
        keyboard.requestFocus()
    }
}
