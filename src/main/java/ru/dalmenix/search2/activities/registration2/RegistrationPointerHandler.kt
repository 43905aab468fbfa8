/*
 * Gives a pointerInput modifier tap handling built from a focus manager and an optional keyboard
 * controller.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

// A tap clears the focus and hides the keyboard
class RegistrationPointerHandler(
        private val inputState: SoftwareKeyboardController?,
        private val focusState: FocusManager,
) : PointerInputEventHandler {
    /**
     * detectTapGestures keeps waiting for taps until the pointer input is cancelled; clearFocus
     * runs first, and hide is skipped when no keyboard controller was given.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
                onTap = {
                    focusState.clearFocus()
                    inputState?.hide()
                },
        )
    }
}
