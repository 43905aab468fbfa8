/*
 * Draws one ignore-list row by handing IgnoreListBody the FriendData, an enabled flag looked up by
 * its profile id, and the open-profile and remove-from-ignore callbacks.
 */
package friends.screen

import androidx.compose.runtime.Composable
import app.friends.sheet.IgnoreListBody
import ru.dalmenix.search2.data.FriendData

internal class IgnoreItemAdapter(
    private val isItemEnabled: (Long?) -> Boolean,
    private val onOpenProfile: (Long) -> Unit,
    private val onRemoveFromIgnore: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(data: FriendData) {
        val profileId = data.profileData.id
        IgnoreListBody(
            data = data,
            enabled = isItemEnabled(profileId),
            onOpenProfile = onOpenProfile,
            onRemoveFromIgnore = onRemoveFromIgnore,
        )
    }
}
