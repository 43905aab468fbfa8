/*
 * Routes every chat action to the view model's handleAction method.
 */
package chat

import app.reflect.ChatAction

private class MessageHandlerFunction(private val viewModel: ChatViewModel) : (ChatAction) -> Unit {
    override fun invoke(action: ChatAction) {
        viewModel.handleAction(action = action)
    }
}
