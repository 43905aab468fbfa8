package mutualfriends

import userfriends.UserFriendsFragment

/**
 * The friends the owner shares with the user USER_ID_ARG.
 */
class MutualFriendsFragment : UserFriendsFragment() {
    override val mutual = true
}
