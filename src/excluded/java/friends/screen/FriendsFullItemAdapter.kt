/*
 * Draws one row of the main friends list. It hands FriendItemContent the FriendData, an enabled
 * flag looked up by profile id, and the open-profile, open-messages and remove callbacks.
 */
package friends.screen

import androidx.compose.runtime.Composable
import frienditem.FriendItemContent
import ru.dalmenix.search2.data.FriendData

internal class FriendsFullItemAdapter(
    private val isItemEnabled: (Long?) -> Boolean,
    private val onOpenProfile: (Long) -> Unit,
    private val onOpenMessages: (Long) -> Unit,
    private val onRemoveFriend: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(data: FriendData) {
        val profileId = data.profileData.id
        // onRemoveFriend is passed on under the name onRemoveClick.
        FriendItemContent(
            data = data,
            enabled = isItemEnabled(profileId),
            onOpenProfile = onOpenProfile,
            onOpenMessages = onOpenMessages,
            onRemoveClick = onRemoveFriend,
        )
    }
}
