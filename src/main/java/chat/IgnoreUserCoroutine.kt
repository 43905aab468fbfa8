/*
 * Asks the profiles repository to ignore the profile for this chat id, and exceptions reach the
 * caller.
 */
package chat

internal suspend fun ChatViewModel.ignoreUser() {
    profilesRepository.ignoreProfile(chatId)
}
