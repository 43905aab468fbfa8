package app.image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * A message's pictures, as the chat's text item passes them (at most four): a single one keeps its
 * proportions, more go two to a row in square tiles. A tap reports the picture's position.
 */
@Composable
fun MessageImageGrid(images: List<ImageLink>, onImageClick: (Int) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        images.chunked(2).forEachIndexed { row, pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                pair.forEachIndexed { column, image ->
                    val width = image.width ?: 0
                    val height = image.height ?: 0
                    val ratio = if (images.size == 1 && width > 0 && height > 0) width.toFloat() / height else 1f
                    AsyncImage(
                        model = image.previewUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(ratio)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { onImageClick(row * 2 + column) }
                    )
                }
            }
        }
    }
}
