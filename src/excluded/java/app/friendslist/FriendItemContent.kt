/*
 * Renders one friend row through the caller's itemContent, followed in the same lazy item by an ad
 * block when defaultAds marks that index.
 */
package app.friendslist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsTracker
import app.friends.models.FriendsUiModels.FriendListState
import app.friends.ui.FriendsAdItem
import ru.dalmenix.search2.data.FriendData

internal class FriendItemContent(
    private val friends: List<FriendData>,
    private val itemContent: @Composable ((FriendData) -> Unit),
    private val state: FriendListState,
    private val ads: AnalyticsTracker
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val fd = friends[index]
        itemContent(fd)
        // An ad block follows the item at the positions chosen by the ad config
        if (defaultAds.isAdPosition(index, state.friends.size)) {
            FriendsAdItem(
                tracker = ads,
                config = defaultAds
            )
        }
    }

}
