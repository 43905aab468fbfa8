package app.profile.block

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

// Reports edits of the input after its initial value, skipping repeated values.
suspend fun EditInputEffect(state: TextFieldState, onValueChange: (String) -> Unit) {
    // snapshotFlow emits the current text on collection start; drop(1) keeps it from
    // onValueChange.
    snapshotFlow { state.text.toString() }
        .drop(1)
        .distinctUntilChanged()
        .collectLatest { onValueChange(it) }
}
