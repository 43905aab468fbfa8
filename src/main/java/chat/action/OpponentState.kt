/*
 * Immutable snapshot of the chat opponent: profile, block, friend and ignore flags, typing state
 * and call permission. By default the profile is null, every flag is false and the permission is
 * Nil.
 */
package chat.action

import app.base.ProfileVo
import ru.dalmenix.search2.data.enums.CallPermissionStatus

data class OpponentState(
    val profile: ProfileVo? = null,
    val isBlocked: Boolean = false,
    val isFriend: Boolean = false,
    val isPartialIgnored: Boolean = false,
    val isOppositeIgnored: Boolean = false,

    val isTyping: Boolean = false,

    val meCallPermissionStatus: CallPermissionStatus = CallPermissionStatus.Nil,
)
