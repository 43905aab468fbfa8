/*
 * Writes each incoming Rect2 into boundsState only when updating is enabled and the value actually
 * differs, so equal bounds cause no state write.
 */
package app.sympathy3

import androidx.compose.runtime.MutableState
import app.viewport.Rect2

class BoundsUpdater2(
    val boundsState: MutableState<Rect2>,
    val updateEnabled: Boolean,
) : (Rect2) -> Unit {
    override fun invoke(rect: Rect2) {
        if (updateEnabled && boundsState.value != rect) {
            boundsState.value = rect
        }
    }
}
