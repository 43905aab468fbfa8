/*
 * Draws a shimmering strip in the theme's surface colors when isVisible is true; otherwise it
 * emits nothing and takes no space.
 */
package app.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.ui.calling.ThemeColors2
import com.valentinilk.shimmer.shimmer

@Composable
fun Divider(isVisible: Boolean, modifier: Modifier) {
    if (isVisible) {
        val surface = ThemeColors2.localSurface.current
        // Only the divider layer drawn after shimmer() animates, while the first background stays
        // still beneath it.
        Box(modifier = modifier
            .background(surface.background, RectangleShape)
            .shimmer()
            .background(surface.divider, RectangleShape))
    }
}
