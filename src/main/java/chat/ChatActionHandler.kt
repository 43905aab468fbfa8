/*
 * Takes the id from the message's common data and launches RemoveReactionCoroutine for that id and
 * reaction on the IO dispatcher in the fragment's view model scope.
 */
package chat

import androidx.lifecycle.viewModelScope
import chat.action.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatActionHandler(private val receiver: ChatFragment) : Function2<ChatMessage.BaseMessage, String, Unit> {
    override fun invoke(message: ChatMessage.BaseMessage, reaction: String) {
        val viewModel = receiver.viewModel
        val messageId = message.common.id
        viewModel.viewModelScope.launch(Dispatchers.IO) { RemoveReactionCoroutine(viewModel, messageId, reaction)() }
    }
}
