/*
 * Runs one press gesture for voice recording: a long press starts it, then a horizontal drag moves
 * a handle. Recording turns on once the long press is recognised. While the finger drags, its
 * horizontal movement is added to recordingHandle and recordingInfo is hidden. Recording turns off
 * if the drag never starts or when the finger lifts.
 */
package app.ui.chat

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitHorizontalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

class VoiceRecordingSession(
    private val isRecording    : MutableState<Boolean>,
    private val recordingHandle: MutableFloatState,
    private val recordingInfo  : MutableState<Visibility>,
    ) {

    suspend operator fun invoke(pointerScope: AwaitPointerEventScope) {
        with(pointerScope) {
            val firstDown : PointerInputChange  = awaitFirstDown()

            // A lift or cancel before the long-press timeout returns here, so a short tap leaves
            // every state untouched.
            awaitLongPressOrCancellation(firstDown.id) ?: return

            // Long press occurs only if we have waited for
            // viewConfiguration.longPressTimeoutMillis
            isRecording.value = true

            val dragStart : PointerInputChange? = awaitHorizontalTouchSlopOrCancellation(firstDown.id) { change, overSlop ->
                change.consume()
                // Only the distance beyond the touch slop is added. recordingHandle is never reset
                // here, so its starting value is the caller's to set.
                recordingHandle.floatValue += overSlop
            }

            // This is null when the pointer lifts or the movement is consumed elsewhere before the
            // slop is crossed. Recording is switched off again in that case.
            if (dragStart == null) {
                isRecording.value = false
                return
            }

            val released = horizontalDrag(dragStart.id) { change ->
                change.consume()
                recordingHandle.floatValue += change.positionChange().x
                // Set on every drag event, not just the first one.
                recordingInfo.value = Visibility.HIDDEN
            }

            // horizontalDrag returns false when the drag is cancelled rather than released, and in
            // that case isRecording stays true.
            if (released) isRecording.value = false
        }
    }
}
