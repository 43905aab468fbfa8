package app.ui.chat

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitHorizontalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler of the voice recording control.
 *
 * Once a press is held, [isRecording] is set to true and the horizontal drag is tracked.
 * Recording is marked as stopped when no drag follows the hold or when the drag ends normally.
 */
class RecordingPointerHandler(
    private val isRecording: MutableState<Boolean>,
    private val dragOffset: MutableFloatState,
    private val recordingState: MutableState<VoiceRecordingState>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            // A null hold result ends this gesture without touching isRecording, and the next
            // press starts over.
            if (awaitRecordingHold(down.id) == null) {
                return@awaitEachGesture
            }
            isRecording.value = true

            // Null means the pointer went up or was consumed before crossing the touch slop, so
            // recording is cleared.
            val dragStart = awaitHorizontalTouchSlopOrCancellation(down.id, TouchSlopReachedHandler(dragOffset))
            if (dragStart == null) {
                isRecording.value = false
                return@awaitEachGesture
            }

            // isRecording is cleared here only when horizontalDrag reports that the drag ended
            // with a normal release.
            if (horizontalDrag(dragStart.id, RecordingDragHandler(0, dragOffset, recordingState))) {
                isRecording.value = false
            }
        }
    }
}
