/*
 * Works like the horizontal handler but on the vertical axis. After the first down passes
 * awaitHoldOrCancellation, dragging goes true and dragX collects the vertical offset. That offset
 * is clamped at zero, so it only grows upward (more negative). The first overshoot past slop goes
 * through onVerticalDrag, and later moves go through onVerticalDragRecording, which writes only
 * while recording. dragging is cleared if slop is never crossed or the drag ends normally.
 */
package app.stickers

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

import kotlin.math.min

// Handles a press followed by a vertical drag on the recording button
internal suspend fun AwaitPointerEventScope.VerticalDragHandler(
    dragging: MutableState<Boolean>,
    dragX: MutableFloatState,
    mode: MutableState<RecordingState>
) {
    val down = awaitFirstDown()
    awaitHoldOrCancellation(down.id)?.let {
        // Raising dragging lets the view's flag effect start recording even before any movement.
        setDragFlag(dragging, true)
        val dir = awaitVerticalTouchSlopOrCancellation(down.id) { change, over ->
            onVerticalDrag(dragX, change, over)
        }
        if (dir != null) {
            if (verticalDrag(dir.id) {
                    onVerticalDragRecording(dragX, mode, it)
                }
            ) setDragFlag(dragging, false)
        } else {
            setDragFlag(dragging, false)
        }
    }
}

private fun onVerticalDrag(
    dragX: MutableFloatState,
    change: PointerInputChange,
    over: Float
) {
    // Example: dragX at -10 with an overshoot of -8 gives -18, while an overshoot of +25 clamps to
    // 0.
    val value = kotlin.math.min(getDragX(dragX) + over, 0f)
    change.consume()
    setDragX(dragX, value)
}

private fun onVerticalDragRecording(
    dragX: MutableFloatState,
    mode: MutableState<RecordingState>,
    change: PointerInputChange
) {
    val value = min(getDragX(dragX) + change.positionChange().y, 0f)
    change.consume()
    // Once the recording is locked, moves are still consumed but leave dragX unchanged, so the
    // lock view and button stay put.
    if (getMode(mode) == RecordingState.Recording) {
        setDragX(dragX, value)
    }
}
