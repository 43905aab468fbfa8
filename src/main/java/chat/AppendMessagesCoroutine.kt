/*
 * Loads an older page of messages for the chat's user and records the result in the list state.
 * The isAppendingMessages flag and the isAppending field are set before the load and cleared after
 * it, whether the load succeeds or throws a TaborErrorException.
 */
package chat

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal class AppendMessagesCoroutine(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        viewModel.isAppendingMessages = true
        viewModel.listState.update { it.copy(isAppending = true) }
        // Pages back from the oldest loaded message (the last, as they come newest first); 0 is
        // passed when nothing is loaded.
        val id = viewModel.loadedMessages.first().lastOrNull()?.messageId ?: 0L
        var exception: TaborErrorException? = null
        var isEmpty = false
        try {
            val messages = viewModel.messageRepository.loadOldMessages(viewModel.userId, id)
            // A count of 0 marks the end of pagination; after a failure this stays false, so
            // paging can be tried again.
            isEmpty = messages == 0
        } catch (e: TaborErrorException) {
            exception = e
            viewModel.handleError(e.error)
        }
        viewModel.listState.update { it.copy(endOfPaginationReached = isEmpty, isAppending = false, error = exception) }
        viewModel.isAppendingMessages = false
    }
}
