/*
 * Returns the themed foreground and background colors for a profile status. The first flag takes
 * priority over the second, and if neither is set both colors are null.
 */
package profiles.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

@Composable
fun getStatusColors(first: Boolean = false, second: Boolean = false): Pair<Color?, Color?> =
    when {
        first -> AppTheme.colors.vipForeground to AppTheme.colors.profileVipBackground
        second -> AppTheme.colors.markedForeground to AppTheme.colors.profileMarkedBackground
        else -> null to null
    }
