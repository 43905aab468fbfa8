/*
 * Copies the open keyboard's height into a Dp state and hides the bottom sheet. run changes
 * nothing while the keyboard state is closed.
 */
package app.comments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.chat.BottomSheetValue
import app.ui.chat.KeyboardState
import androidx.compose.ui.unit.Dp

class ToolbarHeightEffect(
    private val sheetState: State<KeyboardState>,
    private val heightState: MutableState<Dp>,
    private val visibilityState: MutableState<BottomSheetValue>
) {
    fun run() {
        if (sheetState.value.isOpen) {
            heightState.value = Dp(sheetState.value.heightDp)
            visibilityState.value = BottomSheetValue.Hidden
        }
    }
}
