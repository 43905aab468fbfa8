/*
 * Uploads a voice file with its duration and an optional reply id through the message repository,
 * using the view model's user id. Any Throwable from the send is caught here and never reaches the
 * caller.
 */
package chat

import java.io.File
import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.ChatVoiceLimitException
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/** Отправляет голосовое сообщение; ошибки 1010, 1012 и превышение лимита голосовых переводятся в действия экрана, остальные передаются в обработку ошибок. */
internal suspend fun postVoiceMessageCoroutine(viewModel: ChatViewModel, voiceFile: File, duration: Int, replyId: Long?) {
    try {
        viewModel.messageRepository.sendVoiceMessage(viewModel.userId, voiceFile, duration, replyId)
    } catch (e: Throwable) {
        // The checks run in order, so an error that carries both 1010 and 1012 leads to
        // NeedVipForMoreMessages. A TaborErrorException whose error is null falls through to
        // handleError.
        when {
            e is TaborErrorException && e.error?.hasError(1010) == true -> viewModel.sendAction(ChatActionEvent.NeedVipForMoreMessages)
            e is ChatVoiceLimitException -> viewModel.sendAction(ChatActionEvent.VoiceRecordingError(e.maxVoiceLimit))
            e is TaborErrorException && e.error?.hasError(1012) == true -> viewModel.sendAction(ChatActionEvent.VoiceFriendshipRequest)
            else -> viewModel.handleError(TaborError.wrap(e))
        }
    }
}
