/*
 * Shows the ignore list through FriendsList, with Clearable as the button area and an
 * IgnoreItemAdapter drawing each row. State, scroll state, refresh and last-visible callbacks are
 * forwarded unchanged.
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
fun showIgnoreScreen(
    state: FriendListState,
    lazyListState: LazyListState,
    analyticsTracker: AnalyticsTracker,
    isItemEnabled: (Long?) -> Boolean,
    onRefresh: () -> Unit,
    onLastVisibleChanged: (LazyItemScope.() -> Unit) -> Unit,
    onOpenProfile: (Long) -> Unit,
    onRemoveFromIgnore: (Long) -> Unit,
    modifier: Modifier,
) {
    // Unlike the friends and outgoing screens, this button area gets only the tracker. There is no
    // search button and no showSearchButton switch to pass through.
    FriendsList(
        state = state,
        lazyListState = lazyListState,
        analyticsTracker = analyticsTracker,
        onRefresh = onRefresh,
        onLastVisibleChanged = onLastVisibleChanged,
        buttonsContent = Clearable(
            analyticsTracker = analyticsTracker,
        ),
        modifier = modifier,
        itemContent = { friend ->
            IgnoreItemAdapter(
                isItemEnabled = isItemEnabled,
                onOpenProfile = onOpenProfile,
                onRemoveFromIgnore = onRemoveFromIgnore,
            )(friend)
        },
    )
}
