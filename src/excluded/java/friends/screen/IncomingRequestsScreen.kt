/*
 * Shows incoming friend requests through FriendsList. Each row comes from a
 * FriendRequestItemAdapter, and the button area comes from EmptyStateStatelessContent. Here
 * isItemEnabled takes a FriendRequestAction as well as the id, so the accept and reject controls
 * of one row get separate answers.
 */
package friends.screen

import analytics.AnalyticsTracker
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.friendslist.FriendsList
import friendsmodel.FriendsUiModels.FriendListState
import friendsmodel.FriendsUiModels.FriendRequestAction

/**
 * isItemEnabled is handed on as requestState, which the adapter calls twice per row: once with
 * AcceptIncomingRequest and once with RejectIncomingRequest. onOpenVelsaVik and onOpenProfileUp
 * take no id, unlike the per-row callbacks. A fresh adapter is created for each row every time
 * itemContent runs.
 */
@Composable
fun showIncomingRequests(
    state: FriendListState,
    lazyListState: LazyListState,
    analyticsTracker: AnalyticsTracker,
    isItemEnabled: (Long?, FriendRequestAction) -> Boolean,
    onRefresh: () -> Unit,
    onLastVisibleChanged: (LazyItemScope.() -> Unit) -> Unit,
    onOpenProfile: (Long) -> Unit,
    onAccept: (Long) -> Unit,
    onReject: (Long) -> Unit,
    onOpenVelsaVik: () -> Unit,
    onOpenProfileUp: () -> Unit,
    modifier: Modifier,
) {
    // This button row gets no tracker and no search option. It only receives the onOpenVelsaVik
    // and onOpenProfileUp callbacks.
    FriendsList(
        state = state,
        lazyListState = lazyListState,
        analyticsTracker = analyticsTracker,
        onRefresh = onRefresh,
        onLastVisibleChanged = onLastVisibleChanged,
        buttonsContent = EmptyStateStatelessContent(
            onOpenVelsaVik = onOpenVelsaVik,
            onOpenProfileUp = onOpenProfileUp,
        ),
        modifier = modifier,
        itemContent = { friend ->
            FriendRequestItemAdapter(
                requestState = isItemEnabled,
                onOpenProfile = onOpenProfile,
                onAccept = onAccept,
                onReject = onReject,
            )(friend)
        },
    )
}
