/*
 * A function object for two unrelated actions chosen by kind. Kind 0 shows or hides the fragment's
 * progress view from a Boolean. Other kinds cancel an outgoing friend request for a profile id on
 * a FriendsState.
 */
package app.gift3

import friends.FriendsUiModels
import kotlin.Unit

class VisibilityAndCancelAction(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val visible = value as Boolean?
                val fragment = target as UserGiftFragment
                // A null value counts as false and hides the progress view.
                fragment.binding.popProgressView.setVisible(visible == true)
            }
            else -> {
                val profileId = value as Long?
                val state = target as FriendsUiModels.FriendsState
                state.handleAction(profileId, FriendsUiModels.FriendRequestAction.CancelOutgoingRequest)
            }
        }
    }
}
