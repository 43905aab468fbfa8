/*
 * Flags one dialog as read through the repository's dialog data repository, passing true as the
 * flag.
 */
package ru.dalmenix.search2.repositories

import da.m0_2

class ChatRepository2PostTextMessage4(private val repository: ChatRepository2, private val dialogId: Long) {
    suspend operator fun invoke(scope: m0_2) {
        repository.dialogDataRepository.setDialogDataAsRead(dialogId, true)
    }
}
