/*
 * Wraps CircleLikeStyleButton as a skip control with a cancel icon, a fixed red tint and theme
 * colors for the background, pressed and disabled states.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import resources.ResourceIds

@Composable
fun SkipButton(
    paddingTop: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Enabled is inverted into disabled, so enabled = false passes disabled = true; paddingTop is
    // forwarded unchanged as liked.
    CircleLikeStyleButton(
        disabled = !enabled,
        liked = paddingTop,
        onClick = onClick,
        modifier = modifier,
        iconRes = ResourceIds.outline_cancel_24,
        tint = Color(color = 0xFFF32D2D),
        backgroundColor = AppTheme.colors.backgroundPrimary,
        pressedColor = AppTheme.colors.border,
        disabledColor = AppTheme.colors.backgroundPrimary,
    )
}
