/*
 * Renders a swipeable profile card: a lazy list holds a photo block and an info section, a small
 * summary card fades in once the list scrolls past a threshold, a fixed bottom plate toggles an
 * expanded state, and like or skip overlays follow the swipe offset. The parts share the list
 * state, an expanded flag, a forced-show flag and two measured pixel heights. Toggling expansion
 * starts a scroll either just past the threshold or back to the top. When a scroll stops, the
 * forced-show flag is cleared, and when the first visible item's offset returns to zero, expansion
 * is cleared.
 */
package ui.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.base.ProfileVo
import app.feed.LikeView
import app.feed.SkipView
import app.theme.AppTheme
import badge.buildBadges
import ru.dalmenix.search2.data.ProfileData
import kotlin.math.abs

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun ProfilePlateView(
    isMe: Boolean = false,
    isMarked: Boolean = false,
    modifier: Modifier = Modifier,
    swipeOffset: Float = 0f,
    visible: Boolean = true,
    profile: ProfileVo?,
    info: ProfileData.ProfileInfo?,
    imageUrls: List<String>?,
    isPin: Boolean,
    currentIndexPage: Int,
    onPhotoClick: (() -> Unit)? = null,
    onAvatarClick: (() -> Unit)? = null,
    onBadgeClick: (() -> Unit)? = null,
    onAction: () -> Unit = {},
    likeCallback: () -> Unit = {},
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Flipped by taps on the bottom plate. It drives the scroll effect below and the plate's
    // flipped state.
    val isExpanded = remember { mutableStateOf(false) }
    // Keyed on visible, so a new value from the caller replaces any value set through ImageBox's
    // enableScroll callback.
    val isVisible = remember(visible) { mutableStateOf(visible) }
    // Keeps the small card visible during a tap-triggered expansion when the content is taller
    // than the space above the bar.
    val show = remember { mutableStateOf(false) }
    val photoScrolledHeight = remember { mutableFloatStateOf(0.0f) }
    // Pixel height of the info column, written by onSizeChanged and read only by the plate's tap
    // handler.
    val descriptionSize = remember { mutableFloatStateOf(0.0f) }

    // Returns to the top whenever the profile id changes, so a new profile never opens mid-scroll.
    LaunchedEffect(profile?.id) {
        listState.scrollToItem(0, 0)
    }

    LaunchedEffect(isExpanded.value) {
        if (isExpanded.value) {
            // The extra pixel makes firstVisibleItemScrollOffset strictly greater than
            // photoScrolledHeight, so showSmallCard turns true when the scroll ends within the
            // first item.
            listState.animateScrollBy(photoScrolledHeight.value + 1, tween(350))
        } else {
            listState.animateScrollToItem(0, 0)
        }
    }

    // Runs on each change of isScrollInProgress and clears the forced-show flag once scrolling
    // stops.
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) show.value = false
    }

    BoxWithConstraints(
            modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
            .background(color = AppTheme.colors.backgroundPrimary, RoundedCornerShape(16.dp))
    ) {
        // Written on every composition of this scope. For example, a 700dp maxHeight gives 700 −
        // 77 − 128 = 495dp, converted to pixels.
        photoScrolledHeight.value =
            with(LocalDensity.current) { (maxHeight - BOTTOM_BAR_HEIGHT - PHOTO_HEIGHT).toPx() }
        val maxHeightPx = with(LocalDensity.current) { maxHeight.toPx() }
        val photoHeightPx = with(LocalDensity.current) { PHOTO_HEIGHT.toPx() }
        val bottomBarHeightPx = with(LocalDensity.current) { BOTTOM_BAR_HEIGHT.toPx() }

        // Created without keys, but derivedStateOf also reads photoScrolledHeight as state, so it
        // follows changes in maxHeight.
        val showSmallCard = remember {
            derivedStateOf {
                (listState.firstVisibleItemIndex == 0 &&
                        listState.firstVisibleItemScrollOffset > photoScrolledHeight.value) || listState.firstVisibleItemIndex > 0
            }
        }

        val isScrolled = remember {
            derivedStateOf { listState.firstVisibleItemScrollOffset > 0 }
        }

        // Collapsing here relaunches the expansion effect above, which then animates back to item
        // 0.
        LaunchedEffect(isScrolled.value) {
            if (!isScrolled.value) isExpanded.value = false
        }
        // Rebuilt only when info changes, and it is an empty list when info is null.
        val badges = remember(info) {
            mutableStateOf(info?.let {
                it.buildBadges(context.resources)
            } ?: listOf())
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = BOTTOM_BAR_HEIGHT),
            userScrollEnabled = isVisible.value && !isMe,
            content = {
                item(key = "IMAGE_ITEM_KEY" + badges.value.size) {


                    // The item key includes the badge count, so the photo item gets a new identity
                    // when the number of badges changes.
                    ImageBox(
                        hidden = isMe,
                        modifier = Modifier,
                        hasVip = isPin,
                        showBadge = isMarked,
                        vipLevel = currentIndexPage,
                        photos = imageUrls.orEmpty(),
                        badges = badges.value,
                        height = maxHeight,
                        onVipClick = { onAvatarClick?.invoke() },
                        onAddPhotoClick = { onBadgeClick?.invoke() },
                        enableScroll = { isVisible.value = it },
                        onLoaded = onAction,
                        onBadgeClick = likeCallback
                    )

                }
                item {
                    Column(
                        modifier = Modifier
                            .background(color = AppTheme.colors.backgroundPrimary)
                            .padding(16.dp)
                            .onSizeChanged { descriptionSize.value = it.height.toFloat() },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        info?.let {
                            InfoSections(info = it)
                        }
                    }
                }
            })


        // Without a profile the small card is never shown, even when the list is past the
        // threshold.
        profile?.let {
            AnimatedVisibility(
                visible = showSmallCard.value || show.value,
                modifier = Modifier,
                enter = fadeIn(tween(350)) + expandVertically(tween(350)),
                exit = shrinkVertically() + fadeOut()
            ) {
                // An empty string is passed when there are no image URLs.
                SmallCard(
                    photo = imageUrls?.firstOrNull() ?: "",
                    name = it.greeting,
                    age = it.age,
                    city = it.city
                )
            }
        }
        Surface(
            onClick = { onPhotoClick?.invoke() },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(BOTTOM_BAR_HEIGHT),
            color = colorResource(resources.R.color.d2)
        ) {
            ProfilePlate(
                hidden = isMe,
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = AppTheme.colors.backgroundPrimary)
                    .padding(4.dp),
                profile = profile,
                flipped = isExpanded.value,
            ) {
                // Own profile ignores taps. When expanding, show is forced if the description plus
                // the photo height overflows the area above the bar. For example, with a 2000px
                // maxHeight, 231px bar and 384px photo, a 1500px description gives 1884 > 1769, so
                // the small card is forced visible.
                if (!isMe) {
                    if (!isExpanded.value) {
                        if (descriptionSize.value + photoHeightPx > maxHeightPx - bottomBarHeightPx) {
                            show.value = true
                        }
                    } else {
                        show.value = false
                    }
                    isExpanded.value = !isExpanded.value
                }
            }
        }

        // The offset magnitude is clamped to 0..1 and used as alpha, and scale maps it to
        // 0.8..1.0. For example, an offset of −0.5 gives alpha 0.5, scale 0.9 and SkipView at the
        // right edge.
        val swipeAlpha = abs(swipeOffset).coerceIn(0f..1f)
        val swipeScale = 0.2f * swipeAlpha + 0.8f
        if (swipeOffset < 0f) {
            SkipView(
                modifier = Modifier
                    .scale(swipeScale)
                    .alpha(swipeAlpha)
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
            )
        }

        // A positive offset shows LikeView on the left. At exactly zero neither overlay is shown.
        if (swipeOffset > 0f) {
            LikeView(
                modifier = Modifier
                    .scale(swipeScale)
                    .alpha(swipeAlpha)
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
            )
        }
    }
}

/**
 * Also used as the list's bottom content padding, so the last item can scroll clear of the bar.
 */
private val BOTTOM_BAR_HEIGHT = 77.dp
internal val PHOTO_HEIGHT = 128.dp
