/*
 * Shows a photo carousel in which tapping the left or right half steps a saved index back or
 * forward, with wrap-around. The current URL is loaded with Coil, and badges, page indicators and
 * an optional badge button are layered over the photo. When `hidden` changes, three separate
 * alphas fade the photo, the badge layout and the overlay. From the third photo on, a user without
 * VIP and with vipLevel below 2 sees VipCard over the photo, and enableScroll(false) is reported
 * to the caller.
 */
package ui.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.noRippleClickable
import badge.AuthRepository
import badge.BadgeModel
import badge.BadgeView
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import app.theme.AppTheme

@Composable
fun ImageBox(
    hidden: Boolean = false,
    modifier: Modifier,
    hasVip: Boolean,
    showBadge: Boolean,
    vipLevel: Int,
    photos: List<String> = emptyList(),
    badges: List<BadgeModel> = emptyList(),
    height: Dp,
    onVipClick: () -> Unit,
    onAddPhotoClick: () -> Unit,
    enableScroll: (Boolean) -> Unit,
    onLoaded: () -> Unit = {},
    onBadgeClick: () -> Unit = {}
) {
    // Saved state keeps the index across recreation, so it can outlive a shorter photo list; the
    // effect below clamps that case.
    var currentIndex by rememberSaveable { mutableIntStateOf(0) }
    // The URL is null for an empty list or a stale index, for example index 3 after the list
    // shrinks to 2 photos. In that case no image is drawn until the index is reset.
    val currentPhotoUrl = photos.getOrNull(currentIndex)
    // Because it is keyed on the URL, this flag goes back to false whenever the shown photo
    // changes.
    var isImageLoaded by rememberSaveable(currentPhotoUrl) { mutableStateOf(false) }

    // This runs only when the count changes. An index past the end returns to 0, so index 4 with 3
    // photos becomes 0, while an empty list leaves the index as it is.
    LaunchedEffect(photos.size) {
        if (photos.isNotEmpty() && currentIndex >= photos.size) {
            currentIndex = 0
        }
    }

    // Scrolling is locked while the VIP card covers the photo
    LaunchedEffect(currentIndex, hasVip, vipLevel) {
        // For example, index 2 with hasVip false and vipLevel 1 reports false, while vipLevel 2 or
        // hasVip true reports true.
        val needsRobotCheck = currentIndex > 1;
        val vipCheck = hasVip || vipLevel >= 2;
        if (needsRobotCheck && !vipCheck)
            enableScroll(false)
        else
            enableScroll(true)
    }

    // The starting values follow `hidden`, so the first composition shows the end state without
    // animating.
    val imageAlpha = remember { Animatable(if (hidden) 0f else 1f) }
    val fadeAlpha = remember { Animatable(if (hidden) 0f else 1f) }
    val overlayAlpha = remember { Animatable(if (hidden) 0f else 1f) }

    // The three fades run concurrently and finish at 250, 315 and 585 ms. A new `hidden` value
    // cancels them and restarts each fade from its current alpha.
    LaunchedEffect(hidden) {
        launch { slowFadeEffect(imageAlpha, hidden) }
        launch { fadeEffect(fadeAlpha, hidden) }
        launch { pulseFadeEffect(overlayAlpha, hidden) }
    }

    // Children draw in order, so later layers sit on top: placeholder, photo, badges, tap zones,
    // VipCard, overlay.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundPrimary)
            .height(height),
        contentAlignment = Alignment.TopStart
    ) {
        // This rounded-top placeholder stays visible while the image loads or when there are no
        // photos.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    AppTheme.colors.placeholder,
                    shape = RoundedCornerShape(
                        topStart = 16.dp, topEnd = 16.dp,
                        bottomStart = 0.dp, bottomEnd = 0.dp,
                    )
                )
        )

        if (photos.isNotEmpty() && currentPhotoUrl != null) {
            val request = ImageRequest.Builder(LocalContext.current)
                .data(currentPhotoUrl)
                .build()

            AsyncImage(
                model = request,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = imageAlpha.value },
                onState = { state ->
                    if (state is AsyncImagePainter.State.Success) {
                        // onLoaded can fire again for each photo that loads successfully.
                        isImageLoaded = true
                        onLoaded()
                    }
                },
                contentScale = ContentScale.Crop
            )
        }

        // Keying on the index rebuilds the badge layout for every photo, so any state inside it is
        // dropped.
        key(currentIndex) {
            // This receives two indices derived from the photo index, so index 1 gives 2 and 3,
            // along with every badge.
            AuthRepository.BadgeLayout(
                Modifier
                    .align(Alignment.BottomCenter)
                    .defaultMinSize(minHeight = 105.dp)
                    .graphicsLayer { alpha = fadeAlpha.value }
                    .fillMaxWidth(),
                listOf(currentIndex * 2, currentIndex * 2 + 1),
                {
                    badges.forEach {
                        BadgeView(it)
                    }
                },
                8.dp
            )
        }

        // These are two equal halves covering the whole box; the left one steps back and the right
        // one steps forward.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable {
                        // Stepping back from 0 wraps to the last index, so with 3 photos it goes
                        // to 2; with no photos, maxOf keeps the index at 0.
                        currentIndex =
                            if (currentIndex - 1 < 0) maxOf(photos.size - 1, 0) else currentIndex - 1
                    }
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .noRippleClickable {
                        // Stepping forward from the last photo wraps to 0; an empty list also
                        // yields 0.
                        currentIndex =
                            if (currentIndex + 1 >= photos.size) 0 else currentIndex + 1
                    }
            )
        }

        // This is the same condition as the effect above, written inverted, so vipCheck here means
        // the user lacks VIP.
        val needsRobotCheck = currentIndex >= 2;
        val vipCheck = !hasVip && vipLevel < 2;

        if (needsRobotCheck && vipCheck)
            VipCard(vipLevel, onVipClick, onAddPhotoClick)

        Column(
            modifier = Modifier.fillMaxWidth().graphicsLayer { alpha = overlayAlpha.value },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Indicators appear only for two or more photos, one equal-weight bar per photo.
            if (photos.size > 1) {
                Row(
                    modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    photos.forEachIndexed { index, _ ->
                        PageIndicator(
                            isSelected = currentIndex == index,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
            if (showBadge) {
                // This spacing is 8 dp below the indicators, or 12 dp from the top when there are
                // none.
                Spacer(modifier = Modifier.height(if (photos.size > 1) 8.dp else 12.dp))
                FastSympathyBadge(onClick = onBadgeClick)
            }
        }
    }
}
