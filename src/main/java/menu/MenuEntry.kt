package menu

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * One row of a context menu: its title, icon and icon color, and what a tap does.
 */
data class MenuEntry(
    val title: String,
    val icon: Painter,
    val color: Color,
    val onClick: () -> Unit,
)
