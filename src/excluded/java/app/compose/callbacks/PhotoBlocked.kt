/*
 * Renders a vertically scrollable column with a photo loaded through Coil and, below it, a
 * centered caption taken from a string resource. The photo sits in a box with rounded top corners,
 * and its height is capped relative to the screen. The caller's onImageReady runs once the load
 * reaches the Success state. The blurPadding value serves as a key, so changing it rebuilds the
 * image request.
 */
package app.compose.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.calling.AppColors
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppTypography
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

@Composable
fun PhotoBlocked(
    photo: PhotoDetailsRepository.PhotoDetails,
    maxWidth: Color,
    maxHeight: Long,
    blurPadding: Int,
    onImageReady: () -> Unit
) {
    // Scrolling lets the image and caption move together when their combined height exceeds the
    // space available.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())
    ) {
        // Two backgrounds are stacked here. The maxWidth color fills the whole rectangle, and the
        // theme photo background is drawn over it with rounded top corners, so the first color
        // shows only in those corners.
        Box(
            modifier = Modifier
                .background(maxWidth)
                .background(
                    color = LocalAppColors.current.photoBackground,
                    shape = RoundedCornerShape(
                        topStart = AppColors.cornerRadius,
                        topEnd = AppColors.cornerRadius
                    )
                )
        ) {
            // A new blurPadding value drops the keyed AsyncImage and creates it again, which
            // restarts the load.
            key(blurPadding) {
                // The height is capped at 65 percent of the screen height, for example 520dp on an
                // 800dp screen, and onImageReady is called only for the Success state.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .apply {
                            crossfade(100)
                            data(photo.url)
                            // The cache key joins the URL and maxHeight, so URL a with maxHeight
                            // 100 is cached as a_100, separately from other heights.
                            memoryCacheKey("${photo.url}_$maxHeight")
                        }.build(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .heightIn(
                            max = (LocalConfiguration.current.screenHeightDp * 0.65f).dp
                        )
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = AppColors.cornerRadius, topEnd = AppColors.cornerRadius
                            )
                        ),
                    onState = { state -> if (state is AsyncImagePainter.State.Success) onImageReady() },
                    contentScale = ContentScale.Fit
                )
            }
        }
        Text(
            text = stringResource(R.string.photo_blocked),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.captionBackground)
                .padding(vertical = 12.dp, horizontal = 16.dp),
            color = LocalAppColors.current.captionText,
            style = LocalAppTypography.current.caption,
        )
    }
}
