/*
 * Sends a text message, with an optional reply id, through the view model's repository. A failure
 * becomes either the NeedVipForMoreMessages action or a wrapped error passed to handleError.
 */
package chat

import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal suspend fun postTextMessage(
    viewModel: ChatViewModel,
    text: String,
    replyId: Long?
) {
    runCatching {
        viewModel.messageRepository.sendMessage(viewModel.userId, text, replyId)
    }.onFailure {
        // 1010 — для дальнейших сообщений нужен VIP
        when ((it as? TaborErrorException)?.error?.hasError(1010)) {
            true -> viewModel.sendAction(ChatActionEvent.NeedVipForMoreMessages)
            else -> viewModel.handleError(TaborError.wrap(it))
        }
    }
}
