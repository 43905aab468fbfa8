package ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import app.delegates.VariantSelector
import app.ui.calling.ThemeColors2

/**
 * The app's theme for a screen that chooses light or dark itself: Material's light or dark
 * palette and the app's own colours, both taken from isDark.
 */
@Composable
fun AppTheme(isDark: Boolean, flavor: VariantSelector.Variant?, content: @Composable (isDark: Boolean) -> Unit) {
    MaterialTheme(colors = if (isDark) darkColors() else lightColors()) {
        ThemeColors2.AppTheme(isDark, flavor, content)
    }
}
