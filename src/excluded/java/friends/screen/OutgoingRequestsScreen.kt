/*
 * Shows outgoing friend requests through FriendsList, forwarding state, scroll state, tracker,
 * refresh and last-visible callbacks unchanged. FieldRenderer fills the button area, and a
 * FriendItemAdapter draws each row with a cancel-request action.
 */
package friends.screen

import analytics.AnalyticsTracker
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.friendslist.FriendsList
import friendsmodel.FriendsUiModels.FriendListState

@Composable
fun showOutgoingRequests(
    state: FriendListState,
    lazyListState: LazyListState,
    analyticsTracker: AnalyticsTracker,
    showSearchButton: Boolean,
    isItemEnabled: (Long?) -> Boolean,
    onRefresh: () -> Unit,
    onLastVisibleChanged: (LazyItemScope.() -> Unit) -> Unit,
    onOpenProfile: (Long) -> Unit,
    onCancelRequest: (Long) -> Unit,
    onOpenSearch: () -> Unit,
    modifier: Modifier,
) {
    // onOpenSearch reaches FieldRenderer under the name onOpenSearchClick, and showSearchButton
    // goes only there. A new adapter, holding just the three row callbacks, is created for each
    // row every time itemContent runs.
    FriendsList(
        state = state,
        lazyListState = lazyListState,
        analyticsTracker = analyticsTracker,
        onRefresh = onRefresh,
        onLastVisibleChanged = onLastVisibleChanged,
        buttonsContent = FieldRenderer(
            analyticsTracker = analyticsTracker,
            showSearchButton = showSearchButton,
            onOpenSearchClick = onOpenSearch,
        ),
        modifier = modifier,
        itemContent = { friend ->
            FriendItemAdapter(
                isItemEnabled = isItemEnabled,
                onOpenProfile = onOpenProfile,
                onCancelRequest = onCancelRequest,
            )(friend)
        },
    )
}
