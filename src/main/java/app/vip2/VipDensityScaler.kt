package app.vip2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlin.math.min

/**
 * Scales font density to prevent excessively large fonts:
 * limits the font scale of [content] to [maxFontScale].
 */
@Composable
fun VipDensityScaler(maxFontScale: Float = 1.5f, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(density.density, min(density.fontScale, maxFontScale))
    ) {
        content()
    }
}
