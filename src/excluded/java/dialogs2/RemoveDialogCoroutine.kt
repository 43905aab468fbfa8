/*
 * Removes a dialog optimistically. It first drops the entry from the view model's list and sets
 * the state to true if the list becomes empty. It then deletes the dialog on the server and in
 * local storage on the IO dispatcher, and lowers the messages counter by the dialog's message
 * count. Any exception restores the entry and sets the state to false.
 */
package dialogs2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.commands.DeleteDialogCommand
import ru.dalmenix.search2.data.DialogData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

private class RemoveDialogCoroutine(
    private val viewModel: DialogListViewModel,
    private val index: Int,
    private val dialog: DialogData
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = viewModel.dialogs
        val state = viewModel.dialogsState
        list.removeAt(index)
        if (list.isEmpty()) {
            state.value = true
        }
        val id = dialog.profileData.id
        val command = DeleteDialogCommand(id)
        try {
            withContext(Dispatchers.IO) {
                viewModel.taborClient.request(command)
            }
            withContext(Dispatchers.IO) {
                viewModel.messagesRepository.deleteDialog(id)
            }
            viewModel.countersRepository.counters.add(CounterType.MessagesCount, -dialog.messagesCount)
        } catch (e: Exception) {
            e.printStackTrace()
            // Puts the dialog back where it was
            list.add(minOf(index, list.size), dialog)
            state.value = false
            // Only TaborErrorException messages are shown to the user; other failures are only
            // printed.
            if (e is TaborErrorException) {
                viewModel.showError(e.message)
            }
        }
    }
}
