/*
 * Forwards a submitted code together with the current chat message item, but only when not locked;
 * any other state drops the code.
 */
package chat.ui

import app.reflect.ChatLoader

class NoFriendBuyAction(
    val locked: Boolean,
    val currentState: ChatLoader,
    val onSubmit: Function2<ChatLoader.ChatMessageItem, String, Unit>
) : Function1<String, Unit> {
    override fun invoke(code: String) {
        if (!locked) {
            val state = currentState
            if (state is ChatLoader.ChatMessageItem) {
                onSubmit.invoke(state, code)
            }
        }
        return Unit
    }
}
