/*
 * Replaces the attachments stored under the given dialog id with an empty set through the
 * repository's messages DAO.
 */
package ru.dalmenix.search2.repositories

import da.m0_2

class ChatRepository2PostTextMessageWithAttachments4(private val repository: ChatRepository2, private val dialogId: Long) {
    suspend operator fun invoke(scope: m0_2) {
        repository.messagesDao.setMessageAttachments(dialogId, setOf())
    }
}
