/*
 * Removes one reaction, given by message id and type, for the view model's user; a
 * TaborErrorException goes to handleError, and other failures propagate.
 */
package chat

import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal class RemoveReactionCoroutine(
    private val viewModel: ChatViewModel,
    private val id: Long,
    private val type: String,
) {
    suspend operator fun invoke() {
        try {
            viewModel.messageRepository.removeReaction(viewModel.userId, id, type)
        } catch (e: TaborErrorException) {
            viewModel.handleError(e.error)
        }
    }
}
