package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.calling.AppColors
import app.ui.calling.ThemeColors2

/**
 * Reads what the nearest ThemeColors2.AppTheme above the caller provides, so each getter only
 * works during composition, under AppTheme.
 */
object AppTheme {

    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = ThemeColors2.localSurface.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = ThemeColors2.localOnSurface.current

    val shapes: AppShapes
        @Composable
        @ReadOnlyComposable
        get() = ThemeColors2.localBorder.current

    val images: ThemeImages
        @Composable
        @ReadOnlyComposable
        get() = ThemeColors2.localRipple.current
}

/**
 * The app theme for content that does not need the resolved dark flag.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    ThemeColors2.AppTheme { content() }
}
