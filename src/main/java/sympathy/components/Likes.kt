/*
 * Builds a likes screen with a tab row above a horizontal pager that has one page per LikeKind
 * entry, so a page index and an enum ordinal mean the same thing throughout. The pager state is
 * shared: tab clicks call scrollToTab to move it, and the current page decides which tab is
 * highlighted, what onYouLikedSelected reports and which list is active. The YouLiked page shows a
 * swipe search card while searching or when its list is empty, and otherwise a paged list. Every
 * other page shows the YouLike paged list.
 */
package sympathy.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.feed.Placement
import app.feed3.CountFormatter
import app.feed.FenbefenSearch
import app.feed.SympathyFilter
import app.profileactions.LikeKind
import app.fenbefen.search.VoteEvent
import app.fenbefen.search.VoteState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.SympathyType
import androidx.paging.PagingData
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow

/**
 * Most callbacks are nullable and are called with ?.invoke, so passing null turns that action into
 * a no-op. onLikeEvent and onLongClick are required.
 */
@Composable
fun Likes(
    isRefreshing: Boolean = false,
    likesUiState: VoteState,
    isVisible: Boolean,
    fenbefenYouLikedPager: Flow<PagingData<SympathyData>>,
    fenbefenYouLikePager: Flow<PagingData<SympathyData>>,
    onUserClick: (ProfileData) -> Unit,
    onLongClick: (ProfileData, SympathyType) -> Unit,
    onSympathyChanged: ((SympathyData, Boolean) -> Unit)? = null,
    pagingRefreshEvent: SharedFlow<Unit>,
    likesCount: Int,
    isSearching: Boolean,
    searchLimit: Int,
    gender: Gender?,
    isEmptyList: Boolean,
    onEmpty: (() -> Unit)? = null,
    onHide: (() -> Unit)? = null,
    onSkip: (() -> Unit)? = null,
    onSearchUserClick: ((Long) -> Unit)? = null,
    onLikes: (() -> Unit)? = null,
    onNotifyYou: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    onYouLikedSelected: ((Boolean) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onTabSkip: (() -> Unit)? = null,
    onSearchLongClick: ((Long) -> Unit)? = null,
    onLikeEvent: (VoteEvent) -> Unit,
    onNone: () -> Unit = {},
) {
    // The page count comes from LikeKind.entries. This keeps currentPage a valid index into
    // entries and lets the code compare pages with ordinals.
    val pagerState = rememberPagerState { LikeKind.entries.size }
    // Tab clicks are not suspend callbacks, so the animated scroll must be launched in a scope
    // tied to this composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on currentPage, so it runs on first composition and again after every page change. It
    // reports true only while the YouLiked page is current.
    LaunchedEffect(pagerState.currentPage) {
        onYouLikedSelected?.invoke(pagerState.currentPage == LikeKind.YouLiked.ordinal)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Indexing entries by currentPage is safe because the pager has exactly entries.size
        // pages.
        val selectedTab = LikeKind.entries[pagerState.currentPage]
        // Choosing a tab does not set the page directly. It starts an animated scroll, and
        // selectedTab follows once the pager's currentPage changes.
        LikeTabs(
            activeTab = selectedTab,
            gender = gender,
            counterText = CountFormatter.formatCount(likesCount),
            setTab = { tabKind -> scrollToTab(coroutineScope, pagerState, tabKind) }
        )

        // Pages are switched only through the tabs, not by swiping.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 2,
            userScrollEnabled = false
        ) { page ->
            val kind = LikeKind.entries[page]
            // Because beyondViewportPageCount is 2, pages can stay composed while off screen. That
            // is why each branch checks isVisible or the current page before doing work.
            if (kind == LikeKind.YouLiked) {
                if (isSearching || isEmptyList) {
                    // Restarts whenever isVisible changes. likesUiState is read only when the
                    // effect launches, so a state change alone does not trigger InitialLoad again.
                    LaunchedEffect(isVisible) {
                        if (isVisible && likesUiState != VoteState.ErrorLimit) {
                            onLikeEvent(VoteEvent.InitialLoad)
                        }
                    }
                    // A swipe is a like only when direction is Placement.Right; any other
                    // direction sends isLike = false. The other callbacks forward to the optional
                    // outer handlers.
                    FenbefenSearch(
                        enabled = isRefreshing,
                        source = SympathyFilter.LIKES,
                        isInteractive = isSearching,
                        photoIndex = searchLimit,
                        searchUiState = likesUiState,
                        onSwiped = { direction, viewType ->
                            onLikeEvent(
                                VoteEvent.Swipe(
                                    viewType,
                                    isLike = direction == Placement.Right
                                )
                            )
                        },
                        onDragStart = {
                            onLikeEvent(VoteEvent.DragStart)
                        },
                        onOpenFenbefen = {
                            onEmpty?.invoke()
                        },
                        onOpenVip = {
                            onSkip?.invoke()
                        },
                        onOpenVipDialog = { userId ->
                            onSearchUserClick?.invoke(userId)
                        },
                        onAddPhoto = {
                            onLikes?.invoke()
                        },
                        onReload = {
                            onTabSkip?.invoke()
                        },
                        onOpenProfile = { userId ->
                            onSearchLongClick?.invoke(userId)
                        },
                        onFirstAction = onNone,
                    )
                } else {
                    // The first argument is true only when the screen is visible and this page is
                    // the current one, so the list stays inactive while composed off screen.
                    SympathyList(
                        isVisible && pagerState.currentPage == LikeKind.YouLiked.ordinal,
                        fenbefenYouLikedPager,
                        sympathyType = SympathyType.YouLiked,
                        onUserClick = onUserClick,
                        onSympathyChanged = onSympathyChanged,
                        pagingRefreshEvent = pagingRefreshEvent,
                        onYouLikedClick = onEmpty,
                        onLikeClick = onSkip,
                        onDialogDone = onLikes,
                        onDialogAction = onNotifyYou,
                        onLoginClick = onRefresh,
                        onNotAllowedClick = { onDismiss?.invoke() }
                    )
                }
            } else {
                // Long clicks here always tag the profile with SympathyType.YouLike before calling
                // onLongClick.
                SympathyList(
                    isVisible && pagerState.currentPage == LikeKind.YouLike.ordinal,
                    fenbefenYouLikePager,
                    isSearching,
                    sympathyType = SympathyType.YouLike,
                    onUserClick = onUserClick,
                    onOptionalProfileClick = { onLongClick(it, SympathyType.YouLike) },
                    pagingRefreshEvent = pagingRefreshEvent,
                    onYouLikedClick = onHide,
                    onLikeClick = onSkip,
                    onDialogDone = onLikes,
                    onDialogAction = { onDismiss?.invoke() }
                )
            }
        }
    }
}

/**
 * Returns at once; the suspend scroll runs in the given scope. tab.ordinal is a valid page because
 * the page count equals the number of LikeKind entries.
 */
private fun scrollToTab(scope: CoroutineScope, state: PagerState, tab: LikeKind) {
    scope.launch {
        state.animateScrollToPage(tab.ordinal)
    }
}
