/*
 * Draws the given content, then a slide-to-cancel label whose progress follows the horizontal
 * drag.
 */
package app.ui.chat

import androidx.compose.runtime.Composable

object VoiceRecordingComposables {
    /**
     * Only leftward drag counts: an offset of -50 with a threshold of 100 gives 0.5, and rightward
     * drag clamps to 0.
     */
    val voiceRecordingContent: @Composable (dragOffset: Float, cancelThreshold: Float, content: @Composable () -> Unit) -> Unit =
        { dragOffset, cancelThreshold, content ->
            val cancelProgress = (-dragOffset / cancelThreshold).coerceIn(0f, 1f)

            content()
            SlideToCancelLabel(progress = cancelProgress)
        }
}
