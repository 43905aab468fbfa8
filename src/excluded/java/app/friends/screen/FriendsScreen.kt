/*
 * Hosts the friends screen: a top bar with bulk actions, a row of tabs, and a three-page pager of
 * lists. The selected tab in the state and the pager are kept in step both ways. A change of
 * selectedTab animates the pager, and a swipe that settles on another page sends TabSelected back
 * through onAction. A separate effect reports the visible list through onListShown whenever it may
 * have changed while the screen is resumed and the pager is idle.
 */
package app.friends.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.analytics.AnalyticsTracker
import app.friends.model.FriendsContract.FriendListState
import app.friends.model.FriendsContract.FriendListTab
import app.friends.model.FriendsContract.FriendsAction
import app.friends.model.FriendsContract.FriendsState
import app.friends.model.FriendsNavigation
import app.ui.tabs.FriendsTabs
import app.ui.toolbar.TopBar
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.FriendListType

@Composable
fun FriendsScreen(
    state: FriendsState,
    analyticsTracker: AnalyticsTracker,
    isLargeScreen: Boolean,
    allFriendsListState: LazyListState,
    incomingRequestsListState: LazyListState,
    outgoingRequestsListState: LazyListState,
    ignoredProfilesListState: LazyListState,
    onAction: (FriendsAction) -> Unit,
    onNavigate: (FriendsNavigation) -> Unit,
    onListShown: (FriendListType, FriendListState) -> Unit,
    onMenuOpened: (FriendListTab) -> Unit,
) {
    // The page count of 3 matches the three tab titles and the three cases in tabIndex.
    val pagerState = rememberPagerState(initialPage = tabIndex(state.selectedTab), pageCount = { 3 })

    // The latest tab and callback are read through holders, so the long-running collector below
    // sees current values without restarting.
    val currentTab = rememberUpdatedState(state.selectedTab)

    val currentOnAction = rememberUpdatedState(onAction)

    // The lifecycle state is collected as Compose state, so reaching RESUMED again restarts the
    // reporting effect below.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    // Reports the list on screen once the pager is idle and the screen is resumed
    LaunchedEffect(
        pagerState.settledPage,
        pagerState.isScrollInProgress,
        state.selectedTab,
        state.refreshKey,
        state.listStateOf(state.currentListType),
        lifecycleState,
    ) {
        // Because isScrollInProgress is a key, the effect runs again when a scroll ends and
        // reports at that point.
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED) && !pagerState.isScrollInProgress) {
            onListShown(state.currentListType, state.listStateOf(state.currentListType))
        }
    }

    LaunchedEffect(state.selectedTab) {
        // When this animation settles, the collector below sees the page of the tab already
        // selected and sends nothing, so the two effects do not loop.
        pagerState.animateScrollToPage(tabIndex(state.selectedTab))
    }

    // Swiping the pager selects the matching tab unless it is already selected
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { page ->
                val tab = FriendListTab.values().getOrNull(page)
                    ?.takeIf { it != currentTab.value }
                if (tab != null) {
                    currentOnAction.value.invoke(FriendsAction.TabSelected(tab))
                }
            }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(
            title = stringResource(R.string.allFriends),
            navigationIcon = if (isLargeScreen) R.drawable.ic_menu else R.drawable.ic_back_new,
            onNavigationClick = {
                onNavigate(if (isLargeScreen) FriendsNavigation.OpenMenu else FriendsNavigation.Back)
            },
            actions = {
                FriendsBulkActions(state, onAction) { onMenuOpened(state.selectedTab) }
            },
        )

        // The count appears in the title only when it is positive.
        val allFriendsTitle = if (state.allFriendsCount > 0) {
            stringResource(R.string.friends_all_friends_tab_format, state.allFriendsCount)
        } else {
            stringResource(R.string.friends_all_friends_tab)
        }
        // New requests take priority over the total of incoming requests; zero shows no counter
        val incomingCount = (state.newRequestsCount.takeIf { it > 0 } ?: state.incomingRequestsCount)
            .takeIf { it > 0 }
        // Each pair is a title and an optional badge count; only the middle tab has a badge.
        val tabs = listOf(
            allFriendsTitle to null,
            stringResource(R.string.friends_in_friends_tab) to incomingCount,
            stringResource(R.string.ignoreTitle) to null,
        )

        FriendsTabs(
            tabs = tabs,
            selectedIndex = pagerState.currentPage,
            onTabClick = { index -> onAction(FriendsAction.TabSelected(FriendListTab.values()[index])) },
        )

        // Each page receives its index along with every list state and decides for itself which
        // list to show.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            FriendsPage(
                page,
                state,
                allFriendsListState,
                analyticsTracker,
                onAction,
                onNavigate,
                incomingRequestsListState,
                outgoingRequestsListState,
                ignoredProfilesListState,
            )
        }
    }
}

/**
 * The mapping is the identity on the ordinal, so page number equals enum position; any ordinal
 * above 2 throws.
 */
fun tabIndex(tab: FriendListTab): Int {
    return when (tab.ordinal) {
        0 -> 0
        1 -> 1
        2 -> 2
        else -> throw NoWhenBranchMatchedException()
    }
}
