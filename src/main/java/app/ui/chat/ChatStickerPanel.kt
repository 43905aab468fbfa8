/*
 * Builds a sticker picker: a row of group tabs above a horizontal pager, where page 0 holds the
 * history stickers and each later page holds one group's stickers. The tab row and the pager read
 * the same item list, so a tab's position equals its page index. Tapping a tab animates the pager.
 * A collector watching the current page reports it through onScroll and scrolls the tab row so the
 * matching tab stays visible. Sticker taps go straight to onStickerClick.
 */
package app.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.graphics.AsyncPhoto
import app.ui.calling.ThemeColors2
import androidx.compose.material.MaterialTheme
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import kotlin.math.max

@Composable
fun ChatStickerPanel(
    modifier: Modifier,
    scrollToStickerIndex: Int,
    stickerGroups: List<StickerGroup>,
    stickers: List<StickerData>,
    historyStickers: List<StickerData>,
    onStickerClick: (StickerData) -> Unit,
    onScroll: (Int) -> Unit = {},
) {
    // The list is rebuilt only when one of the three inputs changes. History is always item 0, so
    // group pages start at index 1. A group with no matching stickers still gets an empty page,
    // and stickers whose groupId matches no group appear on no group page.
    val stickerGroupItems = remember(historyStickers, stickerGroups, stickers) {
        mutableStateOf(
            listOf<StickerPanelItem>(StickerPanelItem.History(historyStickers)) + stickerGroups.map { group ->
                StickerPanelItem.Group(group, ArrayList(stickers.filter { it.groupId == group.id }))
            }
        )
    }
    // Tab clicks need this composition-bound scope because animateScrollToPage suspends.
    val scope = rememberCoroutineScope()
    // A positive scrollToStickerIndex opens that page instead of history. The page count
    // reads the state list, so it follows when the groups change.
    val pagerState = rememberPagerState(initialPage = if (scrollToStickerIndex > 0) scrollToStickerIndex else 0) {
        stickerGroupItems.value.size
    }
    val groupListState = rememberLazyListState()
    // Indexes of the group tabs currently shown in the row
    val visibleGroupIndexes = remember {
        derivedStateOf { groupListState.layoutInfo.visibleItemsInfo.map { it.index } }
    }

    // Keeps the tab of the current page in view while the pages are swiped
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { index ->
                onScroll(index)
                // Before the row has laid out any tab, the page change is still reported but the
                // row is not moved.
                val firstIndex = visibleGroupIndexes.value.firstOrNull() ?: return@collect
                // last() cannot throw here, because the firstOrNull check above has already
                // returned on an empty list.
                val lastIndex = visibleGroupIndexes.value.last()
                val firstOffset = groupListState.firstVisibleItemIndex
                // Example with tabs 3..7 visible and firstVisibleItemIndex 3: page 1 gives 0; page
                // 9 gives 9-7+1+3 = 6; page 7 gives 4, shifting the row by one tab; page 3 gives
                // 2, revealing the tab before it; pages 4 to 6 give null and leave the row still.
                val result = when {
                    index < firstIndex -> max(index - 1, 0)
                    index > lastIndex -> index - lastIndex + 1 + firstOffset
                    index == lastIndex -> firstOffset + 1
                    index == firstIndex && index > 0 -> index - 1
                    else -> null
                }
                if (result != null) {
                    // An offset of 0 aligns the target tab with the start of the row.
                    groupListState.animateScrollToItem(result, 0)
                }
            }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, RectangleShape)
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.background,
            thickness = 1.dp,
        )
        // The tab row scrolls independently of the pager and is only moved by the collector above.
        LazyRow(
            modifier = Modifier.background(MaterialTheme.colors.surface, RectangleShape),
            state = groupListState,
            contentPadding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Lazy list keys must be unique, so group ids must be distinct from each other and
            // from the -1 used for the history tab.
            items(
                stickerGroupItems.value,
                key = { item ->
                    when (item) {
                        is StickerPanelItem.Group -> item.group.id
                        is StickerPanelItem.History -> -1
                    }
                }
            ) { item ->
                when (item) {
                    is StickerPanelItem.Group -> StickerGroupIcon(
                        group = item.group,
                        selected = item == stickerGroupItems.value[pagerState.currentPage],
                        onClick = {
                            scope.launch {
                                // indexOf finds the page from the tab's own position in the shared
                                // list.
                                pagerState.animateScrollToPage(stickerGroupItems.value.indexOf(item))
                            }
                        },
                    )

                    is StickerPanelItem.History -> Icon(
                        painter = painterResource(R.drawable.ic_history_22),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(24.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // The history tab always maps to page 0.
                                scope.launch {
                                    pagerState.animateScrollToPage(0)
                                }
                            },
                        tint = if (pagerState.currentPage == 0) {
                            // The brand tint marks the history tab as selected.
                            ThemeColors2.localSurface.current.brand
                        } else {
                            // Unspecified draws the icon without any tint.
                            Color.Unspecified
                        },
                    )
                }
            }
        }
        // Each page resolves its sticker list from the item at the same index that the tab row
        // uses.
        HorizontalPager(state = pagerState) { page ->
            val pageStickers = when (val item = stickerGroupItems.value[page]) {
                is StickerPanelItem.Group -> item.stickers
                is StickerPanelItem.History -> item.stickers
            }
            // Adaptive fits as many columns of at least 80 dp as the width allows; for example,
            // 360 dp gives 4 columns.
            LazyVerticalGrid(columns = GridCells.Adaptive(80.dp)) {
                items(pageStickers) { sticker ->
                    AsyncPhoto(
                        url = sticker.url,
                        modifier = Modifier
                            .size(80.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // History and group stickers report through the same callback.
                                onStickerClick(sticker)
                            },
                        crossfade = false,
                        contentScale = ContentScale.Inside,
                    )
                }
            }
        }
    }
}

/**
 * Background and padding come before size, so the highlight spans 36 dp around the 32 dp image.
 * The later clip trims only the image, while the background draws its own rounded shape.
 */
@Composable
fun StickerGroupIcon(
    group: StickerGroup,
    selected: Boolean,
    onClick: () -> Unit
) {
    AsyncPhoto(
        url = group.url,
        modifier = Modifier
            .background(
                color = if (selected) ThemeColors2.localSurface.current.highlightBackground else Color.Transparent,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(2.dp)
            .size(32.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // No ripple is shown because indication is null; the tap is only forwarded to the
                // caller.
                onClick()
            },
        crossfade = false,
        contentScale = ContentScale.FillBounds,
    )
}
