/*
 * Shows a tappable tile with a profile's medium avatar, blurred until the tile is voted or opened.
 * On API levels up to R, the blur is a BlurTransformation added to the Coil image request. On
 * newer levels, the blur modifier is applied to the image instead. Taps anywhere on the tile call
 * onClick without a ripple.
 */
package sympathy.components

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.noRippleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.dalmenix.search2.data.SympathyData

@Composable
fun SympathyVoteItem(
    data: SympathyData,
    size: Dp,
    onVote: (SympathyData, Boolean) -> Unit,
    isVoted: Boolean,
    isOpened: Boolean,
    onClick: () -> Unit
) {
    // Height is 1.3 times the width, so a size of 100.dp gives a 100 by 130 dp tile; the rounded
    // clip also trims the cropped avatar's corners.
    Box(
        modifier = Modifier
            .size(width = size, height = (size * 1.3f))
            .clip(RoundedCornerShape(12.dp))
            .noRippleClickable { onClick() }
    ) {
        // Up to Android 11 the blur modifier has no effect, so a bitmap transformation is used instead
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            AsyncImage(
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize(),
                model = ImageRequest.Builder(LocalContext.current).apply {
                    // A null profile, profile info or avatar anywhere in the chain makes the
                    // request data null.
                    data(data.profileData?.profileInfo?.avatar?.toMedium())
                    // When voted or opened, no transformation is added and the avatar shows sharp;
                    // the Unit branch only completes the if-expression.
                    if (isVoted || isOpened) Unit
                    else transformations(BlurTransformation())
                }.build(),
                contentDescription = "",
            )
        } else {
            AsyncImage(
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .run {
                        // The blur stays only while the tile is neither voted nor opened;
                        // otherwise the modifier chain is returned unchanged.
                        if (!isVoted && !isOpened) {
                            blur(10.dp)
                        } else this
                    },
                model = data.profileData?.profileInfo?.avatar?.toMedium(),
                contentDescription = "",
            )
        }
    }
}
