/*
 * Deletes one dialog by its profile id through the view model's repository, refreshes, then drops
 * the matching row from the view model's list.
 */
package dialogs2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.DialogData

class DialogRemovalTask(
    private val fragment: DialogListFragment,
    private val dialog: DialogData,
) : Runnable {
    override fun run() {
        val viewModel = fragment.viewModel
        viewModel.dialogsRepository.deleteDialog(dialog.profileData.id)
        viewModel.refreshDialogs()
        val currentDialogs = viewModel.dialogs
        val index = currentDialogs.indexOfFirst { it.profileData.id == dialog.profileData.id }
        // indexOfFirst returns -1 when no row matches, which skips removal; the index is captured
        // here, before the coroutine runs.
        if (currentDialogs.size > index && index >= 0) {
            viewModel.viewModelScope.launch {
                viewModel.dialogs.removeAt(index)
            }
        }
    }
}
