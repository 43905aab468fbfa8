/*
 * Caps text scaling for its content by providing LocalDensity again with unchanged pixel density
 * and a limited font scale.
 */
package vip.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

@Composable
fun MaxFontScaleWrapper(
    maxFontScale: Float = 1.5f,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val fontScale = density.fontScale
    // With the default limit, a system scale of 2.0 becomes 1.5, while 1.2 stays unchanged.
    val newFontScale = minOf(fontScale, maxFontScale)

    CompositionLocalProvider(
        LocalDensity provides Density(
            density = density.density,
            fontScale = newFontScale
        )
    ) {
        content()
    }
}
