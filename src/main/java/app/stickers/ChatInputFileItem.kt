/*
 * Renders one pending attachment in the chat input as a square thumbnail with state overlays and a
 * delete badge. The outer Box holds the clipped thumbnail Box and the badge, so the badge can hang
 * past the rounded corner. The inner Box stacks the picture, then a dimming layer, then a progress
 * ring or an error icon. The attachment's isLoading and error fields choose the overlays, and taps
 * hand the same attachment back through onDelete or onError.
 */
package app.stickers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.graphics.AsyncPhoto
import attachments.Attachment as AttachState
import ru.dalmenix.search2.core_ui.components.BitmapPhoto
import resources.DimenIds
import resources.ResourceIds

/**
 * Thumbnail edge used for both attachment kinds, a 56 dp square.
 */
private val FileItemSize = 56.dp

@Composable
fun ChatInputFileItem(file: AttachState, onDelete: (AttachState) -> Unit, onError: (AttachState) -> Unit) {
    Box {
        // Clipping here rounds the picture and the overlays alike; the click handler is added only
        // while an error is set, so taps on the body of a loading or ready item do nothing.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .then(if (file.error != null) Modifier.clickable { onError(file) } else Modifier)
        ) {
            when (file) {
                is AttachState.FileAttachment -> if (file.bitmap != null) {
                    BitmapPhoto(file.bitmap.asImageBitmap(), Modifier.size(FileItemSize))
                } else AsyncPhoto(
                    file.file.path.path,
                    Modifier.size(FileItemSize),
                    contentDescription = file.file.name,
                    size = 120
                )
                is AttachState.TextAttachment -> AsyncPhoto(
                    file.text,
                    Modifier.size(FileItemSize),
                    null,
                    false,
                    120
                )
            }

            // Drawn after the picture so it lies on top; matchParentSize fills the thumbnail
            // without adding to the Box's measured size.
            if (file.isLoading || file.error != null) {
                Box(
                    Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.6f))
                )
            }

            if (file.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    color = colorResource(DimenIds.progressColor),
                    strokeWidth = 3.dp,
                    strokeCap = StrokeCap.Round,
                )
            }

            if (file.error != null) {
                Icon(
                    painter = painterResource(ResourceIds.errorIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    tint = Color(0xFFF26161)
                )
            }
        }

        // Aligned to the top end of the outer, unclipped Box and shifted 4 dp right and 4 dp up so
        // it overhangs the corner; offset leaves the layout size unchanged, and clip before
        // clickable makes the press indication circular.
        Image(
            painter = painterResource(ResourceIds.deleteIcon),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.TopEnd)
                .offset(x = 4.dp, y = (-4).dp)
                .clip(CircleShape)
                .clickable { onDelete(file) }
        )
    }
}
