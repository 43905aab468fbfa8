/*
 * Sends a friend request for this chat and emits a success event only if the request doesn't
 * throw.
 */
package chat

import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal suspend fun ChatViewModel.friendshipProfile() {
    try {
        profilesRepository.sendFriendRequest(chatId)
        sendAction(ChatActionEvent.FriendshipSuccess)
    } catch (e: Exception) {
        // A TaborErrorException passes on its own error; any other exception is wrapped from its
        // message.
        when (e) {
            is TaborErrorException -> handleError(e.error)
            else -> handleError(TaborError.makeErrorWithString(e.message))
        }
    }
}
