package chat

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.holder.InputPanelEvent
import app.ui.chat.VoiceRecordingView

/**
 * The chat's record button (app.ui.chat.VoiceRecordingView) at the input's end, above the panel
 * under the input (bottomPadding, its animated height). Held, it starts a voice message once
 * checkVoiceRecordingAllowed allows it; released, or its send tapped once locked, the message is
 * sent; slid away or cancelled, dropped. playbackTime is the recording's time in ms, which the bar
 * shows.
 */
@Composable
internal fun VoiceRecordButton(
    playbackTime: Long,
    checkVoiceRecordingAllowed: () -> Boolean,
    onInputEvent: (InputPanelEvent) -> Unit,
    bottomPadding: Dp,
) {
    VoiceRecordingView(
        // A negative height while the panel animates counts as none.
        Modifier.padding(bottom = maxOf(0f, bottomPadding.value).dp),
        playbackTime,
        { if (checkVoiceRecordingAllowed()) onInputEvent(InputPanelEvent.StartRecording) },
        // Locked, the recording goes on until it is sent or cancelled.
        {},
        { onInputEvent(InputPanelEvent.CancelRecording) },
        { onInputEvent(InputPanelEvent.StopRecording) },
    )
}
