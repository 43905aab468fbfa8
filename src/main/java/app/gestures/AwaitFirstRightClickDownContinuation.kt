package app.gestures

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed

// Suspends until a pointer goes down with the secondary (right) button pressed.
internal suspend fun AwaitPointerEventScope.awaitFirstRightClickDown(): PointerInputChange {
    // Loops until cancelled; moves, releases and primary-button presses are skipped without being
    // consumed.
    while (true) {
        val event = awaitPointerEvent()
        if (event.type == PointerEventType.Press && event.buttons.isSecondaryPressed) {
            // Returns the first change of the event, which need not be the pointer that pressed.
            return event.changes.first()
        }
    }
}
