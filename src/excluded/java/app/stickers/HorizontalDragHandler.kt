/*
 * Turns a long press and then a sideways drag on the record button into shared state. Once the
 * long press is recognised, pressed goes true and dragY starts collecting the horizontal offset.
 * That offset is clamped so it never rises above zero, so only leftward movement counts. The first
 * overshoot past slop goes through onHorizontalDrag; later moves go through
 * onHorizontalDragRecording, which writes only while recording. pressed is cleared if slop is
 * never crossed or the drag ends normally.
 */
package app.stickers

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.awaitHorizontalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

import kotlin.math.min

// Handles a long press followed by a horizontal drag on the recording button
internal suspend fun AwaitPointerEventScope.HorizontalDragHandler(
    pressed: MutableState<Boolean>,
    dragY: MutableFloatState,
    mode: MutableState<RecordingState>
) {
    val down = awaitFirstDown()
    // Yields null if the pointer lifts or is cancelled before the long-press timeout, and then
    // nothing is changed.
    awaitLongPressOrCancellation(down.id)?.let {
        setFlag(pressed, true)
        val dir = awaitHorizontalTouchSlopOrCancellation(down.id) { change, over ->
            onHorizontalDrag(dragY, change, over)
        }
        if (dir != null) {
            if (horizontalDrag(dir.id) {
                    onHorizontalDragRecording(dragY, mode, it)
                }
            ) setFlag(pressed, false)
        } else {
            setFlag(pressed, false)
        }
    }
}

private fun onHorizontalDrag(
    dragY: MutableFloatState,
    change: PointerInputChange,
    over: Float
) {
    // Example: an offset of -20 with an overshoot of -15 gives -35, while an overshoot of +30
    // gives min(10, 0) = 0.
    val value = min(getDragY(dragY) + over, 0f)
    change.consume()
    setDragY(dragY, value)
}

private fun onHorizontalDragRecording(
    dragY: MutableFloatState,
    mode: MutableState<RecordingState>,
    change: PointerInputChange
) {
    val value = min(getDragY(dragY) + change.positionChange().x, 0f)
    change.consume()
    // Outside Recording the move is still consumed, but dragY keeps its value.
    if (getMode(mode) == RecordingState.Recording) {
        setDragY(dragY, value)
    }
}
