/*
 * Forwards each received ChatAction to the view model's sendAction.
 */
package chat

import app.reflect.ChatAction

class ChatEventDispatchRef(private val receiver: ChatViewModel) : (ChatAction) -> Unit {
    override fun invoke(action: ChatAction) {
        receiver.sendAction(action)
    }
}
