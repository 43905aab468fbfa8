/*
 * Shows one photo at a time from a list of URLs in a fixed-height box, with tap zones that step
 * back and forward through the list, page indicators, two sticker slots per photo and optional
 * overlays. A saved index drives which URL loads, which stickers and indicator show and whether
 * the upload prompt appears. The caller hears of changes through callbacks: onIndexChanged after
 * each tap step, onPageChanged when a newly shown photo first loads, and enableScroll whenever the
 * index, loading flag or count change. When hideVip flips, three alpha animations fade the image,
 * overlay and controls together.
 */
package app.imagebox

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.image2.StickerRow
import app.image2.StickerSlot
import app.theme.LocalAppColors
import app.ui.indicator.PhotoPageIndicator
import app.ui.modifier.noRippleClickable
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.launch

@Composable
fun PhotoPicker(
    hideVip: Boolean = false, isLoading: Boolean, hasFreePhotos: Boolean,
    isOwnProfile: Boolean = false, count: Int, photoUrls: List<String>,
    stickers: List<String>, alpha: Float,
    onVipClick: () -> Unit, onAddPhotoClick: () -> Unit,
    enableScroll: (Boolean) -> Unit, onPageChanged: () -> Unit = {},
    onPageReset: () -> Unit = {}, onIndexChanged: (Int) -> Unit = {}
) {
    // Saved across recreation, so the index can outlive a shorter list; the effect below resets
    // it.
    val currentIndex = rememberSaveable { mutableIntStateOf(0) }
    // getOrNull gives null for a stale index, for example index 3 with two URLs, which skips the
    // image until the reset runs.
    val currentUrl = photoUrls.getOrNull(currentIndex.intValue)
    // Keyed by URL, so the flag starts false each time a different photo is shown, including when
    // stepping back to an earlier one.
    val imageLoaded = rememberSaveable(currentUrl) { mutableStateOf(false) }

    // Keyed on size only; shrinking from five URLs to three while at index 4 sends the index back
    // to 0.
    LaunchedEffect(photoUrls.size) {
        if (currentIndex.intValue >= photoUrls.size) {
            currentIndex.intValue = 0
        }
    }
    // Uses the same condition as the upload prompt below, so scrolling is off exactly while the
    // prompt shows: index 2, not loading, count 1 gives enableScroll(false).
    LaunchedEffect(currentIndex.intValue, isLoading, count) {
        enableScroll(!(currentIndex.intValue >= 2 && !isLoading && count < 2))
    }

    // Starting at the target value means the first composition does not animate.
    val imageAlpha = remember { Animatable(if (hideVip) 0f else 1f) }
    val overlayAlpha = remember { Animatable(if (hideVip) 0f else 1f) }
    val controlsAlpha = remember { Animatable(if (hideVip) 0f else 1f) }
    // The three fades run in parallel; a new hideVip value cancels them and animates from the
    // current values.
    LaunchedEffect(hideVip) {
        val target = if (hideVip) 0f else 1f
        launch { imageAlpha.animateTo(target) }
        launch { overlayAlpha.animateTo(target) }
        launch { controlsAlpha.animateTo(target) }
    }

    val colors = LocalAppColors.current
    // The height comes from the alpha parameter, read as a dp count.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.photoBackground, RectangleShape)
            .height(alpha.dp)
    ) {
        // Drawn under the image, so it shows while loading and when there is no URL.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    LocalAppColors.current.photoPlaceholder,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
        )
        if (photoUrls.isNotEmpty() && currentUrl != null) {
            val request = ImageRequest.Builder(LocalContext.current)
                .data(currentUrl)
                .build()
            AsyncImage(
                model = request,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { this.alpha = imageAlpha.value },
                onState = { state ->
                    if (state is AsyncImagePainter.State.Success && !imageLoaded.value) {
                        imageLoaded.value = true
                        onPageChanged()
                    }
                },
                contentScale = ContentScale.Crop
            )
        }
        // Recreates the sticker row on each index change so nothing carries over between photos.
        key(currentIndex.intValue) {
            // Large font scales add 16dp of padding around the stickers.
            val stickerPadding = if (LocalDensity.current.fontScale > 1f) 16.dp else 0.dp
            StickerRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .heightIn(max = 105.dp)
                    .graphicsLayer { this.alpha = overlayAlpha.value }
                    .fillMaxWidth(),
                positions = listOf(currentIndex.intValue * 2, currentIndex.intValue * 2 + 1),
                padding = stickerPadding
            ) { position: Int ->
                StickerSlot(stickers, position)
            }
        }
        // Left half goes to the previous photo, right half to the next one
        Row(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable {
                        // Stops at the first photo; taps there do nothing.
                        if (currentIndex.intValue > 0) {
                            currentIndex.intValue -= 1
                            onIndexChanged(currentIndex.intValue)
                        }
                    }
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable {
                        // Stops at the last photo; with an empty list the bound is -1, so taps do
                        // nothing.
                        if (currentIndex.intValue < photoUrls.size - 1) {
                            currentIndex.intValue += 1
                            onIndexChanged(currentIndex.intValue)
                        }
                    }
            )
        }
        // Drawn after the tap zones so the prompt sits above them.
        if (currentIndex.intValue >= 2 && !isLoading && count < 2) {
            PhotoUploadPrompt(count, onVipClick, onAddPhotoClick)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer { this.alpha = controlsAlpha.value },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Indicators appear only for two or more photos, one per URL, with the current one
            // selected.
            if (photoUrls.size > 1) {
                Row(
                    modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    photoUrls.forEachIndexed { index, _ ->
                        PhotoPageIndicator(
                            modifier = Modifier.weight(1f),
                            selected = currentIndex.intValue == index
                        )
                    }
                }
            }
            if (hasFreePhotos) {
                // Less space is needed when the indicator row already pushes the button down.
                Spacer(modifier = Modifier.height(if (photoUrls.size > 1) 8.dp else 12.dp))
                FreePhotosButton(onPageReset)
            }
        }
        // The badge moves lower when the indicator row occupies the top edge.
        if (isOwnProfile) {
            OwnProfileBadge(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = if (photoUrls.size > 1) 24.dp else 8.dp)
                    .graphicsLayer { this.alpha = overlayAlpha.value }
            )
        }
    }
}
