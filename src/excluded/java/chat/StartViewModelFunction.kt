/*
 * Starts initial state loading on the IO dispatcher unless the view model reports it has already
 * started.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StartViewModelFunction(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        // This function only reads isStarted and never sets it.
        if (!viewModel.isStarted) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadInitialState()
            }
        }
    }
}
