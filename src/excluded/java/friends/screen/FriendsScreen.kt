/*
 * Builds the main friends list on top of the shared FriendsList composable. List state, scroll
 * state, tracker, refresh and last-visible callbacks pass straight through. ButtonConfig fills the
 * button area, and a FriendsFullItemAdapter draws each friend row. The screen keeps no state of
 * its own.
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
fun showFriendsScreen(
    state: FriendListState,
    lazyListState: LazyListState,
    analyticsTracker: AnalyticsTracker,
    showSearchButton: Boolean,
    isItemEnabled: (Long?) -> Boolean,
    onRefresh: () -> Unit,
    onLastVisibleChanged: (LazyItemScope.() -> Unit) -> Unit,
    onOpenProfile: (Long) -> Unit,
    onOpenMessages: (Long) -> Unit,
    onRemoveFriend: (Long) -> Unit,
    onOpenSearch: () -> Unit,
    modifier: Modifier,
) {
    // showSearchButton and onOpenSearch reach only ButtonConfig. A new adapter is built for every
    // row each time itemContent runs. It only bundles the callbacks, so nothing carries over
    // between rows or recompositions.
    FriendsList(
        state = state,
        lazyListState = lazyListState,
        analyticsTracker = analyticsTracker,
        onRefresh = onRefresh,
        onLastVisibleChanged = onLastVisibleChanged,
        buttonsContent = ButtonConfig(
            analyticsTracker = analyticsTracker,
            showSearchButton = showSearchButton,
            onOpenSearch = onOpenSearch,
        ),
        modifier = modifier,
        itemContent = { friend ->
            FriendsFullItemAdapter(
                isItemEnabled = isItemEnabled,
                onOpenProfile = onOpenProfile,
                onOpenMessages = onOpenMessages,
                onRemoveFriend = onRemoveFriend,
            )(friend)
        },
    )
}
