/*
 * Renders the skip action through SwipeActionButton, fixing the icon and tint and taking surface
 * and shadow colors from the current theme.
 */
package app.ads.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

@Composable
internal fun SkipButton(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    width: Float,
    height: Float,
    onClick: () -> Unit,
) {
    SwipeActionButton(
        visible = visible,
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
        icon = R.drawable.ic_symp_skip,
        iconTint = Color(0xFFF32D2D),
        contentFrontColor = ThemeColors2.localSurface.current.surfaceColor,
        contentBackColor = ThemeColors2.localSurface.current.surfaceColor,
        contentShadowColor = ThemeColors2.localSurface.current.shadowColor,
        width = width,
        height = height,
    )
}
