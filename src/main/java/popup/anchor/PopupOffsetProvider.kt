package popup.anchor

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * Popup offset from precomputed pixel values.
 */
internal class PopupOffsetProvider(private val offsetPx: IntOffset) : (Density) -> IntOffset {

    /**
     * Returns the precomputed offset in pixels.
     */
    override fun invoke(density: Density): IntOffset {
        // Density is ignored because the offset is already in pixels.
        return offsetPx
    }
}
