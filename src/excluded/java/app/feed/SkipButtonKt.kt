package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import resources.ResourceIds

/**
 * Uses the same tint as SkipView's icon, so change both together to keep the skip controls
 * matching.
 */
@Composable
fun SkipButton(
    paddingTop: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    CircleLikeButton(
        paddingTop = paddingTop,
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
        drawableResId = ResourceIds.outline_cancel_24,
        tint = Color(color = 0xFFF32D2D),
        backgroundColor = AppTheme.colors.background,
        borderColor = AppTheme.colors.primary,
        shadowColor = AppTheme.colors.background,
    )
}
