/*
 * Changes the receiver itself before saving, so callers holding it see Unread even if the save
 * throws.
 */
package app.messages

import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState

/**
 * Помечает сообщение как непрочитанное.
 */
public suspend fun MessageData.markMessageUnread(repo: MessageRepository): MessageData {
    this.messageState = MessageState.Unread
    return repo.messagesDao.saveMessage(this)
}
