package sympathy

/** The screen whose superlike button was tapped. */
enum class VipMessageAction {
    SEARCH,
    INCOMING_LIKES,
    PROFILE_VOTE
}
