/*
 * Holds the callbacks for one kind of list row; when invoked with a FriendData it hands that item
 * to FriendItemBody along with an enabled flag and the cancel-request callback.
 */
package friends.screen

import androidx.compose.runtime.Composable
import app.friends.sheet.FriendItemBody
import ru.dalmenix.search2.data.FriendData

internal class FriendItemAdapter(
    private val isItemEnabled: (Long?) -> Boolean,
    private val onOpenProfile: (Long) -> Unit,
    private val onCancelRequest: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(data: FriendData) {
        // The enabled decision for this id rests entirely with the caller's isItemEnabled.
        val profileId = data.profileData.id
        FriendItemBody(
            data = data,
            enabled = isItemEnabled(profileId),
            onOpenProfile = onOpenProfile,
            onCancelRequest = onCancelRequest,
        )
    }
}
