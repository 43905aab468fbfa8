package chat

import ru.dalmenix.search2.data.exceptions.TaborErrorException

class ClearChatCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        // The flag is reset after a TaborErrorException too, since it is shown, not rethrown.
        viewModel.setClearing(true)
        try {
            viewModel.chatRepository.clearChat(viewModel.currentUserId)
        } catch (e: TaborErrorException) {
            viewModel.showError(e.error)
        }
        viewModel.setClearing(false)
    }
}
