/*
 * When any reply or edit action is set, forcibly clears the current focus and then requests focus
 * on the FocusRequester; None leaves focus as it is.
 */
package app.ui.chat

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

internal class ChatInputSideEffect(private val action: ComposeAction, private val focusState: FocusManager, private val keyboardController: FocusRequester) {
    fun run() {
        if (action != ComposeAction.None) {
            focusState.clearFocus(true)
            keyboardController.requestFocus()
        }
    }
}
