/*
 * Wraps a VoiceRecordingView for an animated banner, mapping its callbacks to ChatAction calls and
 * the skipOffset hook. The bottom padding reads the buttonBottom State during composition, so a
 * change to it recomposes the view.
 */
package chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.reflect.ChatAction
import chatui.VoiceRecordingView

class AnimatedBannerContent(
    val minDurationMs: Long,
    val skipOffset: () -> Unit,
    val onAction: (ChatAction) -> Unit,
    val buttonBottom: State<Dp>
) {
    @Composable
    fun content(
        it: AnimatedVisibilityScope
    ) {
        // Negative values clamp to zero, so -8 dp gives no padding rather than the exception
        // Modifier.padding throws for negative values.
        val modifier = Modifier.padding(bottom = maxOf(0f, buttonBottom.value.value).dp)
        val onInited = remember(skipOffset) { { skipOffset() } }
        // Each remember key keeps its lambda the same across recompositions until a captured
        // callback changes, and sending runs skipOffset before reporting Closed.
        val onSendClick = remember(skipOffset, onAction) {
            {
                skipOffset()
                onAction(ChatAction.Closed)
            }
        }
        val onRecordingStart = remember(onAction) { { onAction(ChatAction.RecordingStarted) } }
        val onRecordingStop = remember(onAction) { { onAction(ChatAction.RecordingStopped) } }
        VoiceRecordingView(
            modifier,
            minDurationMs,
            onInited,
            onSendClick,
            onRecordingStart,
            onRecordingStop
        )
    }
}
