/*
 * Fills the content slot of a Coil subcompose image. On success the picture gets its longer side
 * set to size and keeps its proportions; in every other state a rounded size-by-size placeholder
 * is shown.
 */
package chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import placeholder.LoadingPlaceholder

/**
 * Содержимое [SubcomposeAsyncImageScope]: загруженное изображение, вписанное в [size]
 * с сохранением пропорций, либо заглушка, пока изображение не загружено.
 */
@Composable
internal fun SubcomposeAsyncImageScope.AsyncImageContent(size: Dp) {
    // Loading, empty and error states all fall through to the placeholder.
    when (val state = painter.state) {
        is AsyncImagePainter.State.Success -> {
            val intrinsicSize = state.painter.intrinsicSize
            val width = intrinsicSize.width
            val height = intrinsicSize.height

            val modifier = Modifier
                .let {
                    if (height == width) {
                        it.size(size)
                    } else if (height > width) {
                        // A taller picture fixes the height and derives the width: a 200 by 400
                        // image gives ratio 0.5, so with size 100 dp it is 50 dp wide.
                        it.height(size).aspectRatio(width / height)
                    } else {
                        // A wider picture fixes the width instead: 400 by 200 gives ratio 2, so it
                        // is 100 dp wide and 50 dp tall.
                        it.width(size).aspectRatio(width / height)
                    }
                }

            Image(
                painter = state.painter,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }
        else -> {
            LoadingPlaceholder(
                Modifier
                    .size(size)
                    .clip(RoundedCornerShape(16)),
                true
            )
        }
    }
}
