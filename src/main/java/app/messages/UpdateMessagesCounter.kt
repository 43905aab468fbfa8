/*
 * Copies the command's messagesCount into the counters repository under CounterType.MessagesCount;
 * a null count stores nothing.
 */
package app.messages

import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand
import ru.dalmenix.search2.data.enums.CounterType

public suspend fun GetMessagesCommand.updateMessagesCounter(repo: MessageRepository) {
    this.messagesCount?.let { repo.countersRepository.storeCounter(CounterType.MessagesCount, it) }
}
