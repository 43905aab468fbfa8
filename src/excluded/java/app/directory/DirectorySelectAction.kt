/*
 * When invoked, stores the directory in the fragment's view model, launches its load in the view
 * model scope, then calls backHandler if set.
 */
package app.directory

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.utils.u_file_system.UDirectory

class DirectorySelectAction(
    private val fragment: FilesSelectFragment,
    private val directory: UDirectory
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.directory = directory
        viewModel.viewModelScope.launch {
            viewModel.loadDirectory()
        }
        fragment.backHandler?.invoke()
    }
}
