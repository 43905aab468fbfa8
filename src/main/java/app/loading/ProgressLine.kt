/*
 * Shows an indeterminate, full-width, 4 dp tall progress bar in the theme's brand color.
 */
package app.loading

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2

@Composable
fun ProgressLine(modifier: Modifier = Modifier) {
    val surface = ThemeColors2.localSurface.current
    // The transparent track leaves only the moving bar visible, so the surface behind it shows
    // through.
    LinearProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp),
        color = surface.brand,
        trackColor = Color.Transparent
    )
}
