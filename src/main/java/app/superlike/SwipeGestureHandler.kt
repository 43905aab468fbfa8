/*
 * Watches each gesture over the sheet without consuming it and reads the sheet offset before and
 * after. When the sheet moved farther than touch slop, it stores the current uptime in
 * clickTracker.
 */
package app.superlike

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

/**
 * Pointer input handler that records the time of a gesture which moved the sheet
 * by more than the touch slop.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SwipeGestureLoop(
    private val sheetState: SheetState,
    private val clickTracker: MutableLongState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // The Initial pass with requireUnconsumed=false sees the touch before children, even
            // if they consume it.
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            // requireOffset throws while the sheet has no offset yet
            val startAnim = runCatching { sheetState.requireOffset() }.getOrNull()
            // Waits until every pointer is up, so a multi-finger gesture counts once and the end
            // offset is read after the last lift.
            do {
                val event = awaitPointerEvent(PointerEventPass.Initial)
            } while (event.changes.any { it.pressed })
            val endAnim = runCatching { sheetState.requireOffset() }.getOrNull()
            // A null offset skips recording. With start 400f, end 380f and slop 8f, 20 > 8, so the
            // time is stored.
            if (startAnim != null && endAnim != null && abs(endAnim - startAnim) > viewConfiguration.touchSlop) {
                // uptimeMillis is not affected by wall-clock changes.
                val now = SystemClock.uptimeMillis()
                clickTracker.longValue = now
            }
        }
    }
}
