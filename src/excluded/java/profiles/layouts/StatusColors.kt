package profiles.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

@Composable
fun getStatusColors(first: Boolean = false, second: Boolean = false): Pair<Color?, Color?> =
    when {
        first -> AppTheme.colors.firstStatusPrimary() to AppTheme.colors.firstStatusSecondary()
        second -> AppTheme.colors.secondStatusPrimary() to AppTheme.colors.secondStatusSecondary()
        else -> null to null
    }
