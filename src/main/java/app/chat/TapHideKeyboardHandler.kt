/*
 * Pointer input handler that watches for taps and asks the software keyboard controller to hide on
 * each one. With a null controller, a tap does nothing. Tap detection keeps running for as long as
 * the pointer input block stays active.
 */
package app.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class TapHideKeyboardHandler(
    private val controller: SoftwareKeyboardController?
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                hideKeyboardOnTap(controller, it)
            }
        )
    }

    private fun hideKeyboardOnTap(
        controller: SoftwareKeyboardController?,
        offset: Offset
    ) {
        controller?.hide()
    }
}
