/*
 * Stores the message count carried by a GetMessagesCommand as a counter of type MessagesCount.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand
import ru.dalmenix.search2.data.enums.CounterType

@Suppress("unused")
class ProcessGetMessagesCommandInsertCount(
    private val repository: ChatRepository2,
    private val cmd: GetMessagesCommand
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If messagesCount is null, nothing is written and the old counter stays. If the count is
        // 5, insertCounter(MessagesCount, 5) is called.
        cmd.messagesCount?.let {
            repository.countersRepository.insertCounter(CounterType.MessagesCount, it)
        }
    }
}
