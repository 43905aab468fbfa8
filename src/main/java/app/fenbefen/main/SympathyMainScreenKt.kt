/*
 * Shows the main sympathy screen: a pager with one page per tab (swipe search, likes and mutuals)
 * and a tab bar drawn over its bottom edge. The user cannot swipe the pager, so a page changes
 * only when a tab click is sent up as SympathyEvent.SetTab and comes back as uiState.currentTab.
 * Child screens report user actions through lambdas, which are mapped to SympathyEvent or
 * VoteEvent and passed up through onEvent, onSearchEvent and onLikeEvent. Several LaunchedEffect
 * blocks keep the two vote lists in step on limits and VIP upgrades, and they clear the new-likes
 * counter.
 */
package app.fenbefen.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import app.feed.Placement
import app.feed.FenbefenSearch
import app.feed.SympathyFilter
import app.profileactions.FenbefenNewMainUiState
import app.profileactions.FenbefenTab
import app.profileactions.SympathyEvent
import app.fenbefen.search.VoteEvent
import app.fenbefen.search.VoteState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import sympathy.components.Likes
import sympathy.components.SympathyBottomBarItem
import sympathy.components.SympathyDataBottomBar
import sympathy.components.SympathyList
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType
import kotlinx.coroutines.flow.SharedFlow
import app.theme.AppTheme

/**
 * searchUiState belongs to the swipe page and likesUiState to the likes page. The mutual pager
 * feeds the Mutuals page, the two liked pagers feed the Likes page, and the same
 * pagingRefreshEvent is handed to both of those pages.
 */
@Composable
internal fun SympathyMainScreen(
    uiState: FenbefenNewMainUiState,
    searchUiState: VoteState,
    likesUiState: VoteState,
    fenbefenMutualPager: Flow<PagingData<SympathyData>>,
    fenbefenYouLikedPager: Flow<PagingData<SympathyData>>,
    fenbefenYouLikePager: Flow<PagingData<SympathyData>>,
    pagingRefreshEvent: SharedFlow<Unit>,
    onEvent: (SympathyEvent) -> Unit,
    onSearchEvent: (VoteEvent) -> Unit,
    onLikeEvent: (VoteEvent) -> Unit,
    onResetToolbar: () -> Unit,
) {
    // The Box lets the bottom bar overlay the full-size pager instead of taking space of its own.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundPrimary),
        contentAlignment = Alignment.TopStart,
    ) {
        // Page indices are the FenbefenTab ordinals, so the page count must always equal the
        // number of tabs.
        val pagerState = rememberPagerState { FenbefenTab.entries.size }

        // This runs once per change of currentTab, and a null tab leaves the pager where it is.
        // User scrolling is disabled, so this is the only place that moves the pager.
        LaunchedEffect(uiState.currentTab) {
            uiState.currentTab?.let {
                pagerState.scrollToPage(it.ordinal)
            }
        }

        // Clears the new-likes counter after the likes tab has been shown for a second
        LaunchedEffect(uiState.currentTab, uiState.newYouLikedCount, uiState.isInitialLikes) {
            // Example: on the Likes tab with a count of 3 and isInitialLikes false, ClearCounter
            // is sent after 1000 ms. If the tab, the count or isInitialLikes changes during the
            // delay, the effect restarts, so leaving the tab within that second cancels the clear.
            if (uiState.currentTab == FenbefenTab.Likes && uiState.newYouLikedCount > 0 && !uiState.isInitialLikes) {
                delay(1000)
                onEvent(SympathyEvent.ClearCounter)
            }
        }

        // This list is rebuilt on each recomposition. Swipes never shows a counter, Likes shows
        // the new-likes count and Mutuals shows showMutualCount.
        val tabs = FenbefenTab.entries.map {
            SympathyBottomBarItem(
                type = it,
                selected = it == uiState.currentTab,
                counter = when (it) {
                    FenbefenTab.Swipes -> null
                    FenbefenTab.Likes -> uiState.newYouLikedCount
                    FenbefenTab.Mutuals -> uiState.showMutualCount
                },
            )
        }

        // The likes page sets this flag through onYouLikedSelected, and it is read only by the
        // bottom bar visibility check. It starts true, so the bar can show on the likes page
        // before that page reports, and rememberSaveable keeps it across recreation.
        val availableYouLikedPagerLoadStates = rememberSaveable { mutableStateOf(true) }

        // Limits are mirrored between the two vote lists. A limit error on the likes list sends
        // Limit to the search handler, and the next effect does the reverse, so both lists end up
        // in the limit state together.
        LaunchedEffect(likesUiState) {
            if (likesUiState is VoteState.ErrorLimit) {
                onSearchEvent(VoteEvent.Limit)
            }
        }

        LaunchedEffect(searchUiState) {
            if (searchUiState is VoteState.ErrorLimit) {
                onLikeEvent(VoteEvent.Limit)
            }
        }

        // This is keyed only on the count, so likesUiState is read as it is when the count
        // changes, and a later switch to Empty alone does not trigger it. Example: the likes list
        // is Empty and the count goes from 0 to 2, so the likes list reloads and the counter is
        // cleared at once, without the one-second wait.
        LaunchedEffect(uiState.newYouLikedCount) {
            if (likesUiState is VoteState.Empty && uiState.newYouLikedCount > 0) {
                onLikeEvent(VoteEvent.Reload)
                onEvent(SympathyEvent.ClearCounter)
            }
        }

        // This holds the last seen VIP flag. It is keyed on initialDataReady, so when that flag
        // changes the stored value is reset to the current isVip. Because of this, the value that
        // arrives with the first data load is not treated as an upgrade.
        val isVip = rememberSaveable(uiState.initialDataReady) {
            mutableStateOf(uiState.isVip)
        }
        // Reloads both vote lists once the user has just become VIP
        LaunchedEffect(uiState.isVip) {
            // Example: the stored value is false, isVip turns true and initialDataReady is true,
            // so both lists reload. The stored value is updated on every run, so the reload fires
            // once per false-to-true change.
            if (uiState.isVip && !isVip.value && uiState.initialDataReady) {
                onLikeEvent(VoteEvent.Reload)
                onSearchEvent(VoteEvent.Reload)
            }
            isVip.value = uiState.isVip
        }

        // Setting beyondViewportPageCount to the tab count keeps every page composed while off
        // screen. Their effects and list state therefore survive tab switches.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = FenbefenTab.entries.size,
            userScrollEnabled = false,
        ) { page ->
            when (page) {
                FenbefenTab.Swipes.ordinal -> {
                    val isSelected = uiState.currentTab == FenbefenTab.Swipes
                    // Because it is keyed on isSelected, this runs on first composition and each
                    // time Swipes gains or loses selection. The re-check of currentTab skips the
                    // run on losing it, and no load starts while the search state is ErrorLimit.
                    LaunchedEffect(isSelected) {
                        if (uiState.currentTab == FenbefenTab.Swipes && searchUiState != VoteState.ErrorLimit) {
                            onSearchEvent(VoteEvent.InitialLoad)
                        }
                    }
                    // The page is enabled by isInitial but interactive only through isVip. The
                    // boolean sent with a swipe is true only for Placement.Right.
                    FenbefenSearch(
                        enabled = uiState.isInitial,
                        source = SympathyFilter.SEARCH,
                        isInteractive = uiState.isVip,
                        photoIndex = uiState.photosAvailableCount,
                        searchUiState = searchUiState,
                        onSwiped = { placement, swipeable ->
                            onSearchEvent(VoteEvent.Swipe(swipeable, placement == Placement.Right))
                        },
                        onDragStart = {
                        },
                        onOpenFenbefen = {
                            onEvent(SympathyEvent.OpenFastSympathy)
                        },
                        onOpenVip = { onEvent(SympathyEvent.OpenVip) },
                        onOpenVipDialog = { event ->
                            onEvent(SympathyEvent.OpenVipDialog(event))
                        },
                        onAddPhoto = {
                            onEvent(SympathyEvent.AddPhoto)
                        },
                        onReload = {
                            onEvent(SympathyEvent.ReloadInitialData)
                            onSearchEvent(VoteEvent.Reload)
                            onResetToolbar()
                        },
                        onOpenProfile = {
                            onEvent(SympathyEvent.ProfileClick(it))
                        },
                        onFirstAction = {
                            onEvent(SympathyEvent.SearchImageReady)
                        },
                        onSecondAction = {
                            onEvent(SympathyEvent.OpenFastSympathy)
                        },
                    )
                }

                // The likes page stays composed while hidden, so isVisible tells it whether it is
                // the current tab.
                FenbefenTab.Likes.ordinal -> {
                    Likes(
                        isRefreshing = uiState.isInitialLikes,
                        likesUiState = likesUiState,
                        isVisible = uiState.currentTab == FenbefenTab.Likes,
                        fenbefenYouLikedPager = fenbefenYouLikedPager,
                        fenbefenYouLikePager = fenbefenYouLikePager,
                        onUserClick = { onEvent(SympathyEvent.ProfileClick(it.id)) },
                        onLongClick = { preview, isMutual ->
                            onEvent(SympathyEvent.LongClick(preview, isMutual))
                        },
                        onSympathyChanged = { preview, value ->
                            onEvent(SympathyEvent.Vote(preview, value))
                        },
                        pagingRefreshEvent = pagingRefreshEvent,
                        likesCount = uiState.youLikedCount,
                        isSearching = uiState.isVip,
                        searchLimit = uiState.photosAvailableCount,
                        gender = uiState.gender,
                        isEmptyList = uiState.availableYouLiked,
                        onEmpty = { onEvent(SympathyEvent.OpenFastSympathy) },
                        onHide = { onEvent(SympathyEvent.SetTab(FenbefenTab.Swipes)) },
                        onSkip = { onEvent(SympathyEvent.OpenVip) },
                        onSearchUserClick = { onEvent(SympathyEvent.OpenVipDialog(it)) },
                        onLikes = { onEvent(SympathyEvent.AddPhoto) },
                        onNotifyYou = { onEvent(SympathyEvent.VipPopup) },
                        onRefresh = { onEvent(SympathyEvent.VipButton) },
                        onYouLikedSelected = {
                            availableYouLikedPagerLoadStates.value = it
                        },
                        onDismiss = {
                            onEvent(SympathyEvent.ReloadInitialData)
                        },
                        onTabSkip = {
                            onEvent(SympathyEvent.ReloadInitialData)
                            onLikeEvent(VoteEvent.Reload)
                        },
                        onSearchLongClick = {
                            onEvent(SympathyEvent.ProfileClick(it))
                        },
                        onLikeEvent = onLikeEvent,
                        onNone = {
                            onEvent(SympathyEvent.LikesImageReady)
                        },
                    )
                }

                // refreshOnLaunch is true only if Mutuals is the current tab when this page is
                // composed or recomposed.
                FenbefenTab.Mutuals.ordinal -> {
                    SympathyList(
                        refreshOnLaunch = uiState.currentTab == FenbefenTab.Mutuals,
                        fenbefenPager = fenbefenMutualPager,
                        isVip = uiState.isVip,
                        sympathyType = SympathyType.Mutual,
                        onUserClick = { onEvent(SympathyEvent.ProfileClick(it.id)) },
                        onOptionalProfileClick = {
                            onEvent(
                                SympathyEvent.LongClick(
                                    it,
                                    SympathyType.Mutual
                                )
                            )
                        },
                        onProfileClick = { onEvent(SympathyEvent.MessageClick(it)) },
                        pagingRefreshEvent = pagingRefreshEvent,
                        onLikeClick = { onEvent(SympathyEvent.SetTab(FenbefenTab.Swipes)) },
                        onDialogAction = { onEvent(SympathyEvent.AddPhoto) },
                        onErrorRetry = { onEvent(SympathyEvent.ReloadInitialData) }
                    )
                }
            }
        }

        // Example: on Swipes the bar always shows. On Likes it shows only if the page last
        // reported true and uiState.availableYouLiked is true. On Mutuals it is hidden. This uses
        // the pager's current page rather than currentTab, so it follows the page actually on
        // screen.
        val availableYouLikedBottomBar =
            pagerState.currentPage == FenbefenTab.Swipes.ordinal || (pagerState.currentPage == FenbefenTab.Likes.ordinal && availableYouLikedPagerLoadStates.value && uiState.availableYouLiked)
        SympathyDataBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            items = tabs,
            isVisible = availableYouLikedBottomBar,
            isDisabled = uiState.isInitial && uiState.isInitialLikes,
            onClick = { tab ->
                if (!uiState.isInitial || !uiState.isInitialLikes) {
                    // Clicks are dropped only while both isInitial and isInitialLikes are true,
                    // which is the same case that sets isDisabled.
                    onEvent(SympathyEvent.SetTab(tab))
                }
            },
        )
    }
}
