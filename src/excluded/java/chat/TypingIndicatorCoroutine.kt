/*
 * Sends a typing notice for this chat, then stays suspended for five seconds; any failure is
 * swallowed.
 */
package chat

import kotlinx.coroutines.delay
import network.request
import ru.dalmenix.search2.client.commands.messages.PutTypingCommand

suspend fun ChatViewModel.typing() {
    runCatching {
        chatRepository.client.request(chatRepository, PutTypingCommand(chatId))
        delay(5000L)
    }
}
