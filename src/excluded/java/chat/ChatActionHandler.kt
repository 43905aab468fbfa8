package chat

import androidx.lifecycle.viewModelScope
import app.reflect.ChatLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatActionHandler(private val receiver: ChatFragment) : Function2<ChatLoader.ChatMessageItem, String, Unit> {
    override fun invoke(message: ChatLoader.ChatMessageItem, reaction: String) {
        val viewModel = receiver.viewModel()
        // Only the id is captured, so the IO coroutine holds no reference to the message item.
        val messageId = message.data().id
        viewModel.viewModelScope.launch(Dispatchers.IO) { messageReactionCoroutine(viewModel, messageId, reaction) }
    }
}
