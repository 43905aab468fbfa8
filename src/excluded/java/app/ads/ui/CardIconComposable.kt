/*
 * Draws the receiver's photoRes drawable as a square image of the given size, clipped to the given
 * shape and cropped to fill it.
 */
package app.ads.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
operator fun CardIconComposable.invoke(
    size: Dp,
    shape: Shape
) {
    // A null contentDescription means accessibility services skip the image.
    Image(
        painter = painterResource(photoRes),
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .clip(shape),
        contentScale = ContentScale.Crop
    )
}
