package popup.anchor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * Kind 0 stores the bounds in the window, any other kind the top edge in the window.
 */
internal class LayoutCoordinatesListener(
    private val target: MutableState<Any?>,
    private val kind: Int,
) : (LayoutCoordinates) -> Unit {
    /**
     * Kind 0 stores a Rect and any other kind a Float, so readers must cast to match the kind they
     * passed.
     */
    override fun invoke(coords: LayoutCoordinates) {
        when (kind) {
            0 -> target.value = coords.boundsInWindow()
            else -> target.value = coords.localToWindow(Offset.Zero).y
        }
    }
}
