package app.stickers

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Invokes the callback on each first pointer down on the recording button
internal suspend fun AwaitPointerEventScope.TapHandler(onTap: () -> Unit) {
    // Fires on every first down, before any long press or drag is known.
    awaitFirstDown()
    onTap()
}
