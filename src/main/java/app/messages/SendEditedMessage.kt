/*
 * Makes three changes to the receiver: the text goes through setOnlyTextWithoutTags, isEdited is
 * set and the state becomes Sending. A single saveMessage call then persists them and supplies the
 * return value.
 */
package app.messages

import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState

/**
 * Сохраняет отредактированный текст и помечает сообщение как отправляемое.
 */
public suspend fun MessageData.sendEditedMessage(
    text: String,
    repo: MessageRepository,
): MessageData {
    this.setOnlyTextWithoutTags(text)
    this.isEdited = true
    this.messageState = MessageState.Sending
    return repo.messagesDao.saveMessage(this)
}
