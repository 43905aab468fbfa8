/*
 * Adds the stored dialog id to the friend list of type AllFriends through the friend data
 * repository.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.enums.FriendListType

@Suppress("unused")
class ProcessGetMessagesCommandAllFriends(
    private val repository: ChatRepository2,
    private val dialogId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only the list type differs from ProcessGetMessagesCommandIgnoreList, which targets
        // IgnoreList.
        repository.friendDataRepository.addTo(dialogId, FriendListType.AllFriends)
    }
}
