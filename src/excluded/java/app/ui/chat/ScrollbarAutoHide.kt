/*
 * Ties scrollbar alpha to scroll activity: each trigger snaps it to fully opaque, waits the
 * platform scroll default delay, then fades it to 0.
 */
package app.ui.chat

import android.view.ViewConfiguration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

internal class ScrollbarAutoHide(private val scrollTrigger: MutableSharedFlow<Unit> , private val scrollAlpha: Animatable<Float, AnimationVector1D>) {
    suspend fun run() {
        // collectLatest cancels a pending delay or fade when a new trigger arrives, so continued
        // scrolling keeps the bar shown.
        scrollTrigger.collectLatest {
            scrollAlpha.snapTo(1f)
            delay(ViewConfiguration.getScrollDefaultDelay().toLong())
            scrollAlpha.animateTo(0f, fadeAnimationSpec)
        }
    }
}
