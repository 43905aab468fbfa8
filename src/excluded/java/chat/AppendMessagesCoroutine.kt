package chat

import kotlinx.coroutines.flow.first
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class AppendMessagesCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        // The flag stays true for the whole load, until the state is final.
        viewModel.isAppendingMessages = true
        viewModel.state = viewModel.state.copy(isAppending = true)
        // Pages back from the first loaded message; 0 is passed when nothing is loaded.
        val id = viewModel.loadedMessages.first()?.firstOrNull()?.messageId ?: 0L
        var exception: TaborErrorException? = null
        var isEmpty = false
        try {
            val messages = viewModel.chatRepository.loadMessages(viewModel.currentUserId, id)
            // A load returning 0 messages marks the end of pagination.
            isEmpty = messages == 0
        } catch (e: TaborErrorException) {
            exception = e
            viewModel.showError(e.error)
        }
        viewModel.state = viewModel.state.copy(endOfPaginationReached = isEmpty, isAppending = false, error = exception)
        viewModel.isAppendingMessages = false
    }
}
