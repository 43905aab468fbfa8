/*
 * Changes the receiver itself, then persists it through the repository's DAO and returns what
 * saveMessage gives back.
 */
package app.messages

import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState

/**
 * Помечает сообщение состоянием ошибки.
 */
public suspend fun MessageData.markMessageError(repo: MessageRepository): MessageData {
    this.messageState = MessageState.Error
    return repo.messagesDao.saveMessage(this)
}
