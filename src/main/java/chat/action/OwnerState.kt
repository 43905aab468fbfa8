/*
 * Owner profile, call ability and chat effects, empty by default.
 */
package chat.action

import app.base.ProfileVo

data class OwnerState(
    val profile: ProfileVo? = null,
    val canCall: Boolean = false,
    val actions: List<ChatEffect> = emptyList()
)
