/*
 * Renders a sticker picker: a row of tabs above a pager with one page per sticker source, where
 * page 0 holds the history stickers and each later page holds one group's stickers. The pager
 * state drives everything. Tapping a tab or the history icon scrolls the pager. A coroutine
 * watching the current page reports it through onPageChange and scrolls the tab row so the
 * matching tab stays in view. Taps on a sticker in a page's grid go straight to onStickerClick,
 * and StickerGroupItem draws one group tab with a highlight when it is selected.
 */
package app.stickers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import app.graphics.AsyncPhoto
import chat.ui.LocalChatStyles
import ui.localColors
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup

/**
 * Tab order and page order come from the same pages list, so a tab's index in the row equals its
 * page index in the pager. The scrolling logic below relies on this.
 */
@Composable
internal fun ChatStickerPanel(
    modifier: Modifier,
    initialPage: Int,
    stickerGroups: List<StickerGroup>,
    stickers: List<StickerData>,
    historyStickers: List<StickerData>,
    onStickerClick: (StickerData) -> Unit,
    onPageChange: (Int) -> Unit = {}
) {
    // Rebuilt whenever any of the three inputs changes. The history source is always first. A
    // sticker whose groupId matches no group's id appears on no page.
    val pages = remember(stickerGroups, stickers, historyStickers) {
        mutableStateOf(
            listOf(
                StickerSource.HistorySource(historyStickers)
            ) + stickerGroups.map {
                // Filtering the whole sticker list once per group costs groups times stickers
                // comparisons on each rebuild.
                StickerSource.StickerGroupSource(it, stickers.filter { s -> s.groupId == it.id })
            }
        )
    }
    val coroutineScope = rememberCoroutineScope()
    // A negative initialPage is raised to 0. pageCount is read lazily, so it follows later
    // rebuilds of pages.
    val pagerState = rememberPagerState(
        initialPage = if (initialPage > 0) initialPage else 0,
        pageCount = { pages.value.count() })
    val listState = rememberLazyListState()
    // Indices of the group tabs that are fully visible in the row
    val visibleItemIndices = remember { derivedStateOf {
        // A tab counts only if it is wholly inside the viewport. For example, with a 300 px wide
        // row, a tab at offset 280 with size 40 ends at 320 and is dropped, and so is any tab with
        // a negative offset.
        listState.layoutInfo.visibleItemsInfo.mapNotNull { item ->
            if (item.offset + item.size > listState.layoutInfo.viewportSize.width || item.offset < 0) return@mapNotNull null
            item.index
        }
    } }
    // Keeps the tab of the current page visible in the group row
    LaunchedEffect(pagerState) {
        // Keyed on pagerState, so one collector lives for the whole composition and handles every
        // page change, whether it came from a swipe or a tab tap.
        snapshotFlow { pagerState.currentPage }.collect { index ->
            onPageChange(index)
            // Before the row has laid out, or when no tab fits fully, nothing is scrolled.
            // onPageChange has still been called.
            val firstVisibleItemIndex = visibleItemIndices.value.firstOrNull() ?: return@collect
            val lastVisibleItemIndex = visibleItemIndices.value.last()
            when {
                // The branches are checked in order, so when only one tab is fully visible, the
                // index == last case takes precedence over index == first. Going left scrolls so
                // the previous tab leads, floored at 0.
                index < firstVisibleItemIndex -> listState.animateScrollToItem(max(index - 1, 0))
                // Advances by the overshoot plus one. For example, with the first visible tab at
                // 2, the last fully visible tab at 6 and the new page at 8, the row scrolls to 2 +
                // (8 - 6 + 1) = 5.
                index > lastVisibleItemIndex -> listState.animateScrollToItem(listState.firstVisibleItemIndex + (index - lastVisibleItemIndex + 1))
                // When the selected tab sits at the right edge, the row shifts by one so the next
                // tab becomes reachable.
                index == lastVisibleItemIndex -> listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                // When the selected tab sits at the left edge, the previous tab is revealed. Page
                // 0 is excluded because nothing lies before it.
                index == firstVisibleItemIndex && index > 0 -> listState.animateScrollToItem(index - 1)
            }
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = LocalChatStyles.current.panelBackground)
    ) {
        // It uses the panel background colour, so it shows as a 1 dp gap rather than a visible
        // line.
        Divider(modifier = Modifier.fillMaxWidth(), color = LocalChatStyles.current.panelBackground, thickness = 1.dp)
        LazyRow(
            modifier = Modifier.background(LocalChatStyles.current.groupBarBackground),
            state = listState,
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Items are keyed by StickerSource::id, so ids must be unique across pages. Selection
            // is decided by equality with the source at the pager's current page.
            items(
                pages.value,
                key = StickerSource::id,
                contentType = { null }
            ) { stickerSource ->
                when (stickerSource) {
                    is StickerSource.StickerGroupSource -> StickerGroupItem(
                        group = stickerSource.group,
                        selected = stickerSource == pages.value[pagerState.currentPage],
                        onClick = {
                            coroutineScope.launch {
                                // indexOf returns the first equal source, so two equal sources
                                // would both jump to the earlier page.
                                pagerState.scrollToPage(pages.value.indexOf(stickerSource))
                            }
                        }
                    )

                    is StickerSource.HistorySource -> {
                        val interactionSource = remember { MutableInteractionSource() }
                        // There is no ripple because the indication is null. Color.Unspecified
                        // leaves the icon's own colours when history is not the current page.
                        Icon(
                            painter = painterResource(id = ResourceIds.stickerHistoryIcon), null,
                            modifier = Modifier
                                .padding(4.dp)
                                .size(24.dp)
                                .clickable(interactionSource, null, onClick = { coroutineScope.launch { pagerState.scrollToPage(0) } }),
                            tint = if (pagerState.currentPage == 0) MaterialTheme.colors.primary else Color.Unspecified
                        )
                    }
                }
            }
        }
        HorizontalPager(state = pagerState, ) { page ->
            if (pages.value[page].stickers.isEmpty()) {
                // A page with no stickers shows a centred image and message, at least 300 dp tall.
                Column(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 300.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = ResourceIds.emptyStickersImage),
                        contentDescription = null,
                        modifier = Modifier.size(96.dp),
                        contentScale = ContentScale.None,
                    )
                    Text(
                        text = stringResource(id = ResourceIds3.emptyStickersText),
                        style = MaterialTheme.typography.body1,
                        color = colorResource(id = DimenIds.emptyStickersTextColor)
                    )
                }
            } else {
                // Remembered inside the page's composition, so each page keeps its own scroll
                // position only while the pager keeps that page composed.
                val gridState = rememberLazyGridState()
                // Four fixed columns. The same column count is passed to lazyGridModifier
                // alongside the grid's state.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.lazyGridModifier(gridState, 4).fillMaxHeight(),
                    state = gridState,
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = {
                        items(
                            pages.value[page].stickers,
                            contentType = { null },
                        ) { sticker ->
                            val interactionSource = remember { MutableInteractionSource() }
                            // Keyed on the callback and the sticker, so the lambda passed to
                            // clickable keeps its identity across recompositions until either of
                            // them changes.
                            val onClick = remember(onStickerClick, sticker) {
                                {
                                    onStickerClick(sticker)
                                }
                            }
                            AsyncPhoto(
                                url = sticker.url,
                                modifier = Modifier
                                    .size(80.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
                                contentScale = ContentScale.Inside,
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws one group tab from the group's image URL. When selected, it shows a tinted rounded
 * background behind the image.
 */
@Composable
private fun StickerGroupItem(
    group: StickerGroup,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    val url = group.url
    val shape = RoundedCornerShape(8.dp)
    // The background is applied before the padding, so it covers 36 dp while the image is clipped
    // to the inner 32 dp. This leaves a 2 dp coloured ring when the tab is selected.
    val modifier = Modifier
        .background(
            color = if (selected) localColors.current.selectedItemBackground else Color.Transparent,
            shape = shape
        )
        .padding(2.dp)
        .size(32.dp)
        .clip(shape)
    val interactionSource = remember { MutableInteractionSource() }
    AsyncPhoto(
        url = url,
        modifier = modifier.clickable(interactionSource, null, onClick = { onClick() }),
        contentScale = ContentScale.FillBounds
    )
}
