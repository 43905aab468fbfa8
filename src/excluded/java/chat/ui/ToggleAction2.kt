/*
 * Flips the showReactions flag and marks the inline constraint set as dirty, so the constraints
 * are resolved again for the new state.
 */
package chat.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleAction2(
    val showReactions: MutableState<Boolean>,
    val chatMessageItemState: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        showReactions.value = showReactions.value.not()
        chatMessageItemState.knownDirty = true
    }
}
