package chatitems

import org.joda.time.DateTime
import profile.ProfileData

/**
 * What every chat item carries: its id (null before the server gives one), its author, whether
 * the signed-in user wrote it, and when it was sent.
 */
data class ChatItemInfo(
    val id: Long?,
    val profile: ProfileData,
    val isOwner: Boolean,
    val date: DateTime,
)
