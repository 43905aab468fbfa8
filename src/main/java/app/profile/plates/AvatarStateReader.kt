package app.profile.plates

import androidx.compose.animation.core.Transition

/** Чтение целевого состояния перехода VIP-иконки. */
class AvatarStateReader(val state: Transition<Boolean>) : () -> Boolean {
    /**
     * Returns the state being animated toward, not the one currently shown.
     */
    override fun invoke(): Boolean = state.targetState
}
