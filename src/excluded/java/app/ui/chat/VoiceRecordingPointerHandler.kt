/*
 * Pointer input handler that starts a new VoiceRecordingSession for every gesture and hands it the
 * same three shared states. Because of this, all the session's writes land in state owned by the
 * composable that created the handler. awaitEachGesture waits for all pointers to lift before it
 * starts the next session.
 */
package app.ui.chat

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class VoiceRecordingPointerHandler(
    val isRecording    : MutableState<Boolean>,
    val recordingHandle: MutableFloatState,
    val recordingInfo  : MutableState<Visibility>,
    ) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            VoiceRecordingSession(isRecording            = isRecording,
                                  recordingHandle,
                                  recordingInfo          = recordingInfo,
                                  ).invoke(this)
        }
    }
}
