/*
 * Clears the chat with the view model's user between setClearing(true) and setClearing(false); a
 * TaborErrorException is passed to handleError.
 */
package chat

import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal class ClearChatCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        viewModel.setClearing(true)
        try {
            viewModel.messageRepository.clearChat(viewModel.userId)
        } catch (e: TaborErrorException) {
            viewModel.handleError(e.error)
        }
        viewModel.setClearing(false)
    }
}
