/*
 * Packs three one-argument callbacks into one class, picked by kind, casting target and argument
 * per branch. Kind 0 stores a text layout's line count in an int state. Kind 1 reloads the
 * data-storage screen's view model. Any other kind tests whether the argument is in a collection.
 */
package app.ui.chat

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.viewModelScope
import app.ui.settings.SettingsDataStorageFragment
import kotlinx.coroutines.launch

// Each kind is a separate callback sharing this class.
class SwitchFunction1(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val state = target as MutableIntState
                val textLayoutResult = argument as TextLayoutResult
                // For example, text laid out on three lines stores 3.
                state.intValue = textLayoutResult.lineCount
                return Unit
            }
            1 -> {
                val screen = target as SettingsDataStorageFragment
                // The cast only checks that the argument is a Boolean; its value plays no part.
                argument as Boolean
                val viewModel = screen.viewModel
                // Because it runs in viewModelScope, the load is cancelled when the view model is
                // cleared rather than with the fragment's view.
                viewModel.viewModelScope.launch { viewModel.loadDataStorage() }
                return Unit
            }
            else -> return (target as Collection<*>).contains(argument)
        }
    }
}
