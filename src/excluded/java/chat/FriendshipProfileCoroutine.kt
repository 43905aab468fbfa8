package chat

import chatmodel.ChatEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * FriendshipRequestSent is set only if loadFriendship for chatId completes without throwing.
 */
internal suspend fun ChatViewModel.friendshipProfile() {
    try {
        profilesRepository.loadFriendship(chatId)
        setAction(action = ChatEvent.FriendshipRequestSent)
    } catch (e: Exception) {
        // TaborErrorException keeps its own error. Other exceptions are reduced to their message.
        when (e) {
            is TaborErrorException -> reportError(e.error)
            else -> reportError(error = TaborError.makeErrorWithString(e.message))
        }
    }
}
