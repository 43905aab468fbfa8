/*
 * Shows a bottom-rounded card holding a horizontal pager of image-and-caption pages, with a row of
 * dot indicators beneath, and advances the pages on its own. A ticker coroutine counts 500 ms
 * steps in indexDelay. Once the count reaches 14 with no long press held, it stores the next page
 * in backupIndex and flips isTap, which restarts the effect that animates to that page and then
 * resets backupIndex to -1. A snapshotFlow watcher resets the counter while the pager is dragged
 * or scrolling. A long press on a page sets autoScrollState, which holds back the advance until
 * the finger lifts.
 */
package vip.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.DimenIds
import ui.model.PagingModel

/**
 * The size of pagingItems sets the page count, and each page reads its image and text from the
 * item at the same position.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerWithIndicators(pagingItems: List<PagingModel>) {
    /* Pager State */
    val pagerState = rememberPagerState { pagingItems.size }
    // True while a long press is held on a page; the ticker skips the advance while it is set, and
    // the effects further down clear it.
    var autoScrollState = remember { mutableStateOf(false) }
    // Count of 500 ms ticks since the last reset; 14 ticks, about 7 seconds, trigger an advance.
    var indexDelay = remember { mutableIntStateOf(0) }
    // Target page of a pending automatic advance, or -1 when none is pending.
    val backupIndex = remember { mutableIntStateOf(-1) }
    // Only its changes matter: each flip gives the scrolling LaunchedEffect below a new key.
    val isTap = remember { mutableStateOf(false) }

    var primaryModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()

    // The shadow is added only in light theme, with the same shape as the card so it follows the
    // rounded bottom corners.
    if (!isSystemInDarkTheme()) {
        primaryModifier = primaryModifier.shadow(
            elevation = 20.dp,
            spotColor = colorResource(id = DimenIds.pager_shadow).copy(0.5f),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 20.dp,
                bottomStart = 20.dp
            )
        )
    }

    Card(
        modifier = primaryModifier,
        backgroundColor = colorResource(id = DimenIds.pager_background),
        contentColor = colorResource(id = DimenIds.pager_background),
        shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 20.dp,
            bottomStart = 20.dp
        )
    ) {

        // The ticker is composed only while no drag is active, so a drag removes it and cancels
        // its coroutine; when the drag ends it re-enters composition and counts again from zero.
        if (!pagerState.interactionSource.collectIsDraggedAsState().value) {
            LaunchedEffect(Unit) {
                launch {
                    indexDelay.intValue = 0
                    while (true) {
                        delay(500)
                        indexDelay.intValue = indexDelay.intValue + 1

                        // The counter keeps rising during a long press, so after release the
                        // advance fires on the next tick if 14 ticks have already passed.
                        if (!autoScrollState.value && indexDelay.intValue >= 14.toLong()) {
                            indexDelay.intValue = 0

                            /* go to next */
                            launch {
                                // Wraps to the first page after the last: with 3 pages and
                                // currentPage 2, (2 + 1) mod 3 gives 0.
                                backupIndex.intValue = (pagerState.currentPage + 1) mod pagerState.pageCount
                                if (autoScrollState.value) {
                                    indexDelay.intValue = 0
                                }
                                isTap.value = !isTap.value
                            }
                        }
                    }
                }
            }
        }
        Column {

            /* Pager */
            HorizontalPager(state = pagerState, userScrollEnabled = true) { page ->
                val index = page mod pagingItems.size

                // The page count equals pagingItems.size, so page is already in range and the mod
                // above leaves it unchanged.
                val pagerModel = pagingItems[index]

                /* Pager Vertical Container */
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .pointerInput(Unit) {
                            // onPress runs on every touch and suspends in tryAwaitRelease until
                            // the finger lifts or the gesture is cancelled, so the flag set by
                            // onLongPress lasts only for the hold.
                            detectTapGestures(onLongPress = {
                                autoScrollState.value = true
                            }, onPress = {
                                tryAwaitRelease()
                                autoScrollState.value = false
                            })
                        }
                ) {

                    val context = LocalContext.current
                    // Coil loads pagerModel.image asynchronously, and the painter redraws the
                    // Image once the result arrives.
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context).data(data = pagerModel.image).build()
                    )

                    val imageModifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .padding(start = 22.dp, end = 22.dp)

                    /* Image Container */
                    Image(
                        painter = painter,
                        contentDescription = "image[$index]",
                        modifier = imageModifier,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit,

                        )

                    /* Text Container */

                    val textPagerModifier = Modifier.padding(start = 22.dp, top = 12.dp, end = 22.dp)

                    val textStyle = TextStyle(
                        color = colorResource(id = DimenIds.pager_text).copy(alpha = 0.9f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily.Default,
                        letterSpacing = 0.sp,
                        lineHeight = 20.sp
                    )

                    // A null text shows as empty; minLines = 3 keeps the caption block at least
                    // three lines tall whatever the text length.
                    Text(
                        text = pagerModel.text ?: "",
                        modifier = textPagerModifier,
                        textAlign = TextAlign.Center,
                        minLines = 3,
                        style = textStyle,
                    )
                }
            }

            /* Page Indicators Container */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp, bottom = 13.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // One dot per page. The current dot is 8 dp with 1 dp above and below, the others
                // 6 dp with 2 dp, so every dot takes 10 dp of height and the row keeps its height
                // as the page changes.
                repeat(pagerState.pageCount) { iteration ->
                    val palette = when (iteration) {
                        pagerState.currentPage -> colorResource(id = DimenIds.pager_indicator_active)
                        else -> colorResource(id = DimenIds.pager_indicator_inactive).copy(alpha = 0.3f)
                    }
                    val innerPadding = when (iteration) {
                        pagerState.currentPage -> 1
                        else -> 2
                    }.dp
                    val size = when (iteration) {
                        pagerState.currentPage -> 8
                        else -> 6
                    }.dp

                    // Padding comes before clip and background, so only the circle of the given
                    // size is filled, not the gap between dots.
                    val vPagerMOdifier = Modifier
                        .padding(start = 8.dp, top = innerPadding, bottom = innerPadding)
                        .clip(CircleShape)
                        .background(palette)
                        .size(size)

                    /* Vertical Page Indicator */
                    Box(
                        modifier = vPagerMOdifier
                    )
                }
            }
        }

        val dragInteraction = pagerState.interactionSource.collectIsDraggedAsState()

        // Keyed on the drag state, so the watcher restarts whenever a drag starts or ends;
        // collectLatest drops work begun for an older snapshot of the pager.
        LaunchedEffect(dragInteraction.value) {
            snapshotFlow {
                Triple(
                    pagerState.isScrollInProgress,
                    pagerState.canScrollForward,
                    pagerState.canScrollBackward,
                )
            }.collectLatest {
                // Any motion, including the animated advance itself, resets the counter, so the 7
                // seconds count from when the pager comes to rest.
                if (dragInteraction.value || it.first) {
                    /* Pause auto-scrolling when the pager is being dragged or is already scrolling */
                    indexDelay.intValue = 0
                } else if (!it.first) {
                    /* Resume auto-scrolling when the pager is not being dragged or scrolled */
                    if (it.third || it.second) {
                        // With no advance pending and at least one neighbouring page, a lingering
                        // long-press flag is cleared; with a single page neither direction can
                        // scroll, and the flag is left as it is.
                        if (backupIndex.intValue == -1) {
                            if (autoScrollState.value) {
                                autoScrollState.value = false
                            }
                        }
                    }
                }
            }
        }

        // Also runs once on first composition, when backupIndex is still -1, and then only clears
        // the long-press flag.
        LaunchedEffect(isTap.value) {
            launch {
                if (backupIndex.intValue == -1) {
                    autoScrollState.value = false
                } else {
                    // Resetting the counter first times the next advance from this scroll.
                    indexDelay.intValue = 0
                    delay(100)

                    // Suspends until the animation ends, so backupIndex stays set until the page
                    // has landed, and the watcher's flag-clearing branch stays idle until then.
                    pagerState.animateScrollToPage(backupIndex.intValue)
                    backupIndex.intValue = -1
                    autoScrollState.value = false
                }
            }
        }
    }
}

/* Floor modulo: the result takes the sign of the divisor; a zero divisor returns the value unchanged */
private infix fun Int.mod(a: Int): Int {
    if (a == 0) return this
    // Truncated remainder, which keeps the sign of this: -1 % 3 is -1.
    val mod = this % a
    return when {
        // A zero remainder is returned directly, because adding a would give a instead of 0.
        mod == 0 -> 0
        // Parsed as (this xor a) >= 0, which holds only when both signs match; the truncated
        // remainder is then already the floor result, otherwise a is added, so -1 mod 3 becomes -1
        // + 3 = 2.
        this xor a >= 0 -> mod
        else -> mod + a
    }
}
