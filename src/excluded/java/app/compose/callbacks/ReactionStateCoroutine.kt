/*
 * Sets stateSetter from the ordinal of state: 0 sets false, 2 sets true, and 1 leaves it
 * unchanged. The argument p1 is unused.
 */
package app.compose.callbacks

import app.runtime.f2_2

class ReactionStateCoroutine(
    val state: RewardsBecomeAuthorAction,
    val stateSetter: f2_2<Boolean>,
) : suspend (zp.f0_2) -> Unit {
    override suspend fun invoke(p1: zp.f0_2) {
        when (state.ordinal) {
            0 -> stateSetter.value = false
            1 -> {
            }
            2 -> stateSetter.value = true
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
