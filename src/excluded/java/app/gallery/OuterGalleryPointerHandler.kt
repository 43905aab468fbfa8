/*
 * Watches each pointer gesture on the outer gallery area and treats a brief press-and-release as a
 * tap that dismisses transient UI. Each gesture waits for an unconsumed first down, then for the
 * matching up or a cancellation, and compares their uptimes. Only a tap lasting 1 to 150 ms
 * changes the sheet state or the keyboard and focus.
 */
package app.gallery

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.chat.BottomSheetValue

class OuterGalleryPointerHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val sheetState: MutableState<BottomSheetValue>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val firstDown = awaitFirstDown()
            val upChange = waitForUpOrCancellation(PointerEventPass.Main)
            // A cancelled gesture gives null and an upTime of 0, so the duration is negative and
            // nothing happens.
            val upTime = upChange?.uptimeMillis ?: 0L
            val downTime = firstDown.uptimeMillis
            val tapDuration = upTime - downTime

            // A short tap closes the opened sheet, otherwise hides the keyboard and drops focus
            if (tapDuration in 1..150) {
                if (sheetState.value == BottomSheetValue.Opened) {
                    sheetState.value = BottomSheetValue.Closing
                } else {
                    keyboardController?.hide()
                    focusManager.clearFocus(false)
                }
            }
        }
    }
}
