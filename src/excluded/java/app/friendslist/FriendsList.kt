/*
 * Shows one of three views: a centered indicator on error, the caller's placeholder on a first
 * empty load, or the friend list under pull-to-refresh, built by FriendsLazyListBuilder. Only the
 * list path reaches the LaunchedEffect that streams the last visible index, so switching to
 * another view cancels it.
 */
package app.friendslist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.AnalyticsTracker
import app.friends.models.FriendsUiModels.FriendListState
import app.loading.PhotoLoadingIndicator
import app.ui.calling.LocalAppColors
import ru.dalmenix.search2.data.FriendData

/**
 * Top-level ad config that FriendItemContent reads both to pick ad positions and to draw the ad.
 */
val defaultAds = AnalyticsTracker.AdConfig(AnalyticsTracker.AdPlacement.Friends, AnalyticsTracker.AdSize.Small, 5)

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun FriendsList(
    state: FriendListState,
    lazyListState: LazyListState,
    ads: AnalyticsTracker,
    onRefresh: () -> Unit,
    onLastVisibleChanged: (Int) -> Unit,
    placeholder: @Composable (() -> Unit),
    modifier: Modifier,
    itemContent: @Composable ((FriendData) -> Unit),
) {
    // Not loading and failed: centered indicator only
    if (!state.isLoading && state.isError) {
        // An error with isLoading still true skips this branch and falls through to the later
        // checks.
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            PhotoLoadingIndicator(null)
        }
        return
    }

    // First load with nothing to show yet: placeholder only
    if (state.isLoading && state.friends.isEmpty() && !state.isRefreshing) {
        // A refresh over an empty list skips this branch, so the list and refresh indicator still
        // show.
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
           placeholder()
        }
        return
    }

    // The indicator's refreshing flag comes from state.isRefreshing, while a completed pull calls
    // onRefresh.
    val refreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(refreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            content = FriendsLazyListBuilder(
                state = state,
                itemContent = itemContent,
                ads = ads
            )
        )

        // It is declared after the LazyColumn so it draws above the list, at the top center.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = LocalAppColors.current.refreshIndicator
        )
    }

    LaunchedEffect(lazyListState) {
        // Keyed on lazyListState, so a new state object restarts collection; run suspends until
        // the effect is cancelled.
        FriendsListCollectContinuation(lazyListState, onLastVisibleChanged).run()
    }
}
