/*
 * Fills a LazyColumn with one FriendItemContent item per entry of state.friends and, while
 * state.hasMore is true, adds a trailing loading row.
 */
package app.friendslist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsTracker
import app.friends.models.FriendsUiModels.FriendListState
import ru.dalmenix.search2.data.FriendData

internal class FriendsLazyListBuilder(
    private val state: FriendListState,
    private val itemContent: @Composable ((FriendData) -> Unit),
    private val ads: AnalyticsTracker
) : Function1<LazyListScope, Unit> {
    override fun invoke( ls: LazyListScope) {
        val friends = state.friends
        ls.items(
            count = friends.size,
            key = FriendItemKeyLambda({ index, _ -> index }, friends),
            contentType = { null },
            itemContent = { index -> FriendItemContent(friends, itemContent, state, ads).invoke(this, index) }
        )
        if (state.hasMore) {
            // This string key cannot collide with the Int index keys of the friend items.
            ls.item(key = "friends_loading_next", content = LazyListComposables.loadingItem)
        }
    }
}
