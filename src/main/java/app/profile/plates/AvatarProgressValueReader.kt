/*
 * Returns the transition's current segment, read fresh on every call rather than cached.
 */
package app.profile.plates

import androidx.compose.animation.core.Transition

/** Чтение текущего сегмента перехода VIP-иконки. */
class AvatarProgressValueReader(val state: Transition<Boolean>) : () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> = state.segment
}
