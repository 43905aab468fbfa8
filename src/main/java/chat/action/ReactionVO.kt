/*
 * A single reaction symbol, its sender, and whether the owner sent it.
 */
package chat.action

import app.base.ProfileVo

data class ReactionVO(
    val symbol: String,
    val fromProfile: ProfileVo,
    val isOwner: Boolean
)
