package friends

/**
 * The friends screen's models.
 */
object FriendsUiModels {

    /** The friends screen's pages, in tab order. */
    enum class FriendListTab {
        Friends,
        Requests,
        Ignore
    }

    /** What one list item's button does with that profile. */
    enum class FriendRequestAction {
        AcceptIncomingRequest,
        RejectIncomingRequest,
        CancelOutgoingRequest,
        RemoveFromIgnore,
        RemoveFriend
    }

    /** What a list's bulk button does with all of its profiles. */
    enum class FriendsBulkOperation {
        AcceptAllIncoming,
        RejectAllIncoming,
        CancelAllOutgoing,
        ClearIgnoreList
    }
}
