package fenbefen.ui

import android.os.Build
import androidx.compose.foundation.clickable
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
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.dalmenix.search2.data.SympathyData

@Suppress("CyclomaticComplexMethod")
@Composable
fun SympathyCard(
    data: SympathyData,
    width: Dp,
    onVote: (SympathyData, Boolean) -> Unit,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // The height is 1.3 times the width, so a 100dp card is 130dp tall. Clipping before clickable
    // keeps the ripple inside the rounded corners.
    val mainModifier = Modifier
        .size(width, width * 1.3f)
        .clip(RoundedCornerShape(12))
        .clickable { onClick() }

    Box(mainModifier) {
        val src = data.profileData?.profileInfo?.avatar?.toMedium()

        if (Build.VERSION.SDK_INT <= 30) {
            // Modifier.blur has no effect before Android 12, so the image itself gets blurred
            val request = ImageRequest.Builder(LocalContext.current)
                .data(data.profileData?.profileInfo?.avatar?.toMedium())
            if (!isEnabled) {
                request.transformations(BlurTransformation(0))
            }
            AsyncImage(
                request.build(),
                "",
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // On Android 12 and later the blur is a modifier, applied only while the card is
            // disabled. Enabled cards draw sharp.
            AsyncImage(
                src,
                "",
                Modifier
                    .fillMaxSize()
                    .then(if (!isEnabled) Modifier.blur(10.dp) else Modifier),
                contentScale = ContentScale.Crop
            )
        }
    }
}
