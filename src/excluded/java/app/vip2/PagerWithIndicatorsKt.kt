/*
 * Shows paging items in a bottom-rounded card around a horizontal pager that advances on its own
 * and wraps at both ends. The tick loop and the edge-drag watcher each put a target in pendingPage
 * and flip restartTrigger. The effect keyed on that trigger then scrolls and clears the target.
 * isTapped pauses advancing, and pageCounter counts ticks between moves.
 */
package app.vip2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import paging.PagingItem
import ru.dalmenix.search.R

@Composable
fun PagerWithIndicators(pagingItems: List<PagingItem>) {
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pagingItems.size })
    // True while a long press is held or an edge scroll is queued; while true, the tick loop never
    // moves the page.
    val isTapped = remember { mutableStateOf(false) }
    val pageCounter = remember { mutableIntStateOf(0) }
    // -1 means no scroll is queued; any other value is the page the trigger effect will scroll to.
    val pendingPage = remember { mutableIntStateOf(-1) }
    // Only its flips matter: toggling it changes the last effect's key, which relaunches that
    // effect.
    val restartTrigger = remember { mutableStateOf(false) }

    var modifier = Modifier
        .fillMaxWidth(1f)
        .wrapContentHeight()
    if (!isSystemInDarkTheme()) {
        modifier = modifier.shadow(
            elevation = 20.dp,
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 20.dp,
                bottomStart = 20.dp,
            ),
            spotColor = colorResource(id = R.color.vip_gradient_color).copy(alpha = 0.5f),
        )
    }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 20.dp,
            bottomStart = 20.dp,
        ),
        contentColor = colorResource(R.color.vip_paging_bg),
        backgroundColor = colorResource(R.color.vip_paging_bg),
    ) {
        // Lets the edge watcher tell a finger drag from a programmatic animation, which also sets
        // isScrollInProgress.
        val isDragged = pagerState.interactionSource.collectIsDraggedAsState()

        // Auto-advance: every 500 ms tick, and after 14 ticks move on to the next page
        LaunchedEffect(Unit) {
            launch {
                pageCounter.intValue = 0
                delay(timeMillis = 500L)
                // Fourteen 500 ms ticks give about seven seconds per page.
                while (true) {
                    pageCounter.intValue++

                    if (!isTapped.value && pageCounter.intValue >= 14) {
                        pageCounter.intValue = 0

                        launch {
                            var nextPage = pagerState.currentPage + 1
                            val pageCount = pagerState.pageCount
                            if (pageCount != 0) {
                                // For example, page 4 of 5 gives 5, and floorMod(5, 5) is 0; with
                                // zero pages the value stays unwrapped.
                                nextPage = Math.floorMod(nextPage, pageCount)
                            }
                            pendingPage.intValue = nextPage
                            if (isTapped.value) pageCounter.intValue = 0
                            restartTrigger.value = !restartTrigger.value
                        }
                    }

                    delay(timeMillis = 500L)
                }
            }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.pointerInput(Unit) {
                // A long press pauses advancing; releasing any press, long or short, resumes it.
                detectTapGestures(
                    onLongPress = { isTapped.value = true },
                    onPress = {
                        tryAwaitRelease()
                        isTapped.value = false
                    },
                )
            },
        ) { page ->
            PagingItemContent(item = pagingItems[page])
        }

        // Dragging past the first or last page wraps around to the other end
        LaunchedEffect(pagerState) {
            snapshotFlow {
                Triple(pagerState.isScrollInProgress, pagerState.canScrollForward, pagerState.canScrollBackward)
            }.collectLatest { (isScrollInProgress, canScrollForward, canScrollBackward) ->
                if (isScrollInProgress && isDragged.value && (!canScrollBackward || !canScrollForward)) {
                    isTapped.value = true
                    pageCounter.intValue = 0
                    // At the last page the target becomes 0, and at the first it becomes
                    // pageCount; with a single page both apply and the second assignment wins.
                    if (!canScrollForward) pendingPage.intValue = 0
                    if (!canScrollBackward) pendingPage.intValue = pagerState.pageCount

                    restartTrigger.value = !restartTrigger.value
                }
            }
        }

        // Scrolls to the pending page whenever the trigger flips
        LaunchedEffect(restartTrigger.value) {
            launch {
                // This is also the state on first composition, when the effect runs with no
                // target, so it only clears the pause.
                if (pendingPage.intValue == -1) {
                    isTapped.value = false
                    return@launch
                }
                // Zeroing the counter means the next automatic move comes a full interval after
                // this scroll.
                pageCounter.intValue = 0
                delay(100L)
                pagerState.animateScrollToPage(pendingPage.intValue)
                // The target and pause are cleared only after the animation ends; if the trigger
                // flips first, this coroutine is cancelled and these lines never run.
                pendingPage.intValue = -1
                isTapped.value = false
            }
        }
    }
}
