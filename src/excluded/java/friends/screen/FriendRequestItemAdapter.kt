/*
 * Draws one incoming-request row from a FriendData. It passes IncomingRequestBody two separate
 * enabled flags, one for accepting and one for rejecting, plus the open, accept and reject
 * callbacks.
 */
package friends.screen

import androidx.compose.runtime.Composable
import friendsmodel.FriendsUiModels.FriendRequestAction
import app.friends.sheet.IncomingRequestBody
import ru.dalmenix.search2.data.FriendData

internal class FriendRequestItemAdapter(
    private val requestState: (Long?, FriendRequestAction) -> Boolean,
    private val onOpenProfile: (Long) -> Unit,
    private val onAccept: (Long) -> Unit,
    private val onReject: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(data: FriendData) {
        // The same id is checked twice, once per FriendRequestAction, so accept and reject can
        // differ. For example, accept can be disabled while reject stays enabled.
        val profileId = data.profileData.id

        IncomingRequestBody(
            data = data,
            acceptRequestCallEnabled = requestState(profileId, FriendRequestAction.AcceptIncomingRequest),
            rejectRequestCallEnabled = requestState(
                profileId,
                FriendRequestAction.RejectIncomingRequest
            ),
            onOpenProfile = onOpenProfile,
            onAccept = onAccept,
            onReject = onReject,
        )
    }
}
