/*
 * Shows a bitmap as a full-screen background at 60% opacity, with no accessibility description.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale

// ---------------------------------------------------------------------------
// Full-screen background image
// ---------------------------------------------------------------------------

@Composable
private fun BackgroundImageContent(painter: BitmapPainter) {
    // FillHeight scales the image to the screen height and keeps its aspect ratio, so a wide image
    // is cropped at the sides and a narrow one leaves empty strips.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .alpha(0.6f)
            .fillMaxSize(),
        contentScale = ContentScale.FillHeight,
    )
}
