/*
 * Provides one shared default ShimmerTheme, exposed through a static composition local and a
 * getter that both return the same instance.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ShimmerDefaults {

    private val defaultTheme: ShimmerTheme = ShimmerTheme(
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // Linear rise from 0 to 1 over 800 ms, then a hold at 1 until 2300 ms: each
                // restarted cycle sweeps for 800 ms and pauses for 1500 ms.
                0f at 0 with LinearEasing
                1f at 800
                1f at 2300
                durationMillis = 2300
            },
            repeatMode = RepeatMode.Restart,
        ),
        blendMode = BlendMode.DstIn,
        rotation = 15f,
        shaderColors = listOf(
            Color.White.copy(alpha = 0.25f),
            Color.White.copy(alpha = 1.0f),
            Color.White.copy(alpha = 0.25f),
        ),
        shaderColorStops = listOf(0.0f, 0.5f, 1.0f),
        shimmerWidth = 400.dp,
    )

    /**
     * Being static, a newly provided value recomposes the whole subtree below the provider.
     */
    val LocalShimmerTheme = staticCompositionLocalOf { defaultTheme }

    fun getDefaultTheme(): ShimmerTheme {
        return defaultTheme
    }

}
