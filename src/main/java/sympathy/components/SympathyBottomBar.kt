package sympathy.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the sympathy screen's bottom bar, for screens that leave room for it.
 */
object SympathyBottomBar {
    /** The bar's height, as SympathyDataBottomBar draws it. */
    val itemHeight: Dp = 56.dp
}
