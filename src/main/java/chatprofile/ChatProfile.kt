package chatprofile

import ru.dalmenix.search2.data.ProfileData

/**
 * A profile as the chat shows it: the signed-in user's own (isOwn) or the other user's.
 */
data class ChatProfile(
    val id: Long,
    val name: String,
    val vip: Boolean,
    val isOwn: Boolean,
)

fun mapProfile(profileData: ProfileData, isOwn: Boolean): ChatProfile =
    ChatProfile(profileData.id, profileData.profileInfo.name ?: "", profileData.profileInfo.vip, isOwn)
