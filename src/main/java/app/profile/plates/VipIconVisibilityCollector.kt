package app.profile.plates

import androidx.compose.animation.core.MutableTransitionState

/** Переводит состояние перехода VIP-иконки в заданную видимость. */
class VipIconVisibilityCollector(
    val visibleState: MutableTransitionState<Boolean>,
    val visible: Boolean,
) {
    suspend fun collect() {
        // Only sets the target. The transition animates toward it by itself, so this never
        // suspends.
        visibleState.targetState = visible
    }
}
