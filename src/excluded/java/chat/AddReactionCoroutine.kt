package chat

import ru.dalmenix.search2.data.exceptions.TaborErrorException

/** Отправляет реакцию на сообщение в чате через `addReaction` репозитория; при неудаче показывает текст ошибки. */
internal suspend fun addReactionCoroutine(viewModel: ChatViewModel, messageId: Long, reaction: String) {
    try {
        // The exception message goes straight to showError. Exceptions of other types propagate to
        // the caller.
        viewModel.chatRepository().addReaction(viewModel.profileId, messageId, reaction)
    } catch (e: TaborErrorException) {
        viewModel.showError(e.message)
    }
}
