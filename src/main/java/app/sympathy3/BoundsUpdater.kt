/*
 * Copies new bounds into the state only when updating is enabled and the rect differs, so
 * identical bounds cause no write.
 */
package app.sympathy3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

internal class BoundsUpdater(
    private val boundsState: MutableState<Rect>,
    private val updateEnabled: Boolean
) : (Rect) -> Unit {
    override fun invoke(bounds: Rect) {
        if (updateEnabled && boundsState.value != bounds) {
            boundsState.value = bounds
        }
    }
}
