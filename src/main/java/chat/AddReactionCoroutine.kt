package chat

import ru.dalmenix.search2.data.exceptions.TaborErrorException

/** Отправляет реакцию на сообщение в чате через `setReaction` репозитория; при неудаче показывает текст ошибки. */
internal suspend fun addReactionCoroutine(viewModel: ChatViewModel, messageId: Long, reaction: String) {
    try {
        // The error goes straight to handleError. Exceptions of other types propagate to
        // the caller.
        viewModel.messageRepository.setReaction(viewModel.userId, messageId, reaction)
    } catch (e: TaborErrorException) {
        viewModel.handleError(e.error)
    }
}
