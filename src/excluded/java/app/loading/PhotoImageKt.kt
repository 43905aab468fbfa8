/*
 * Draws an already loaded bitmap, cropped to fill a box on the theme surface colour, and treats a
 * null bitmap as still loading.
 */
package app.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import app.ui.calling.ThemeColors2

@Composable
fun PhotoImage(state: ImageBitmap?, modifier: Modifier) {
    val modifier2 = modifier.background(ThemeColors2.localSurface.current.surface, RectangleShape)
    Box(modifier2) {
        if (state != null) {
            Image(state, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        }
        // Passing state == null gives the overlay true until a bitmap arrives; this composable has
        // no error state.
        PhotoLoadingOverlay(state == null, Modifier.matchParentSize())
    }
}
