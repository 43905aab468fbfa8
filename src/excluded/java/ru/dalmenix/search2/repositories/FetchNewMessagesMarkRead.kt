/*
 * Calls setDialogDataAsRead for the dialog with false as its flag, leaving the state change to the
 * dialog data repository.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.markDialogRead(
    repository: ChatRepository2,
    dialogId: Long,
) {
    repository.dialogDataRepository.setDialogDataAsRead(dialogId, false)
}
