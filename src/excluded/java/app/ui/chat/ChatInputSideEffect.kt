package app.ui.chat

import l2.d0_2
import l2.r_2

internal class ChatInputSideEffect(private val action: ComposeAction, private val focusState: r_2, private val keyboardController: d0_2) {
    fun run() {
        // Runs only for a pending reply or edit; None does nothing.
        if (action != ComposeAction.None) {
            focusState.x(true)
            d0_2.a(keyboardController)
        }
    }
}
