/*
 * Installs a pointer handler that reacts to the first touch of each gesture by clearing focus and
 * moving an Opened sheet to Closing.
 */
package app.comments

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.chat.BottomSheetValue

// On every touch clears the focus and starts closing an opened sheet.
class DismissKeyboardHandler(private val focusManager: FocusManager, private val focusState: MutableState<BottomSheetValue>) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // requireUnconsumed=false means the handler still fires when a child has already
            // consumed the down. Since nothing is consumed here, children still receive the touch.
            awaitFirstDown(requireUnconsumed = false)
            focusManager.clearFocus(false)
            // Only Opened moves to Closing, so a repeated tap while the sheet is closing leaves
            // the value as it is.
            if (focusState.value == BottomSheetValue.Opened) {
                focusState.value = BottomSheetValue.Closing
            }
        }
    }
}
