package app.ui.chat

import androidx.compose.ui.focus.FocusManager as r_2
import androidx.compose.ui.focus.FocusRequester as d0_2

internal class ChatInputSideEffect(private val action: ComposeAction, private val focusState: r_2, private val keyboardController: d0_2) {
    fun run() {
        // Runs only for a pending reply or edit; None does nothing.
        if (action != ComposeAction.None) {
            focusState.clearFocus(true)
            keyboardController.requestFocus()
        }
    }
}
