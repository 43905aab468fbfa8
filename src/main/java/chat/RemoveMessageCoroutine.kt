package chat

import ru.dalmenix.search2.data.exceptions.TaborErrorException

/** Удаляет сообщение чата; при ошибке запроса вызывает обработку ошибки. Устанавливает/снимает флаг активной отправки. */
internal suspend fun removeMessageCoroutine(viewModel: ChatViewModel, message: ChatViewModel.ChatItem, forEveryone: Boolean) {
    // isSending is set before the request and cleared after it, also after a handled
    // TaborErrorException.
    viewModel.isSending.value = true
    try {
        viewModel.messageRepository.deleteMessage(viewModel.userId, message.message!!.localId, message.message.messageId, forEveryone)
    } catch (e: TaborErrorException) {
        viewModel.handleError(e.error)
    } finally {
        viewModel.isSending.value = false
    }
}
