/*
 * Passes only the first dismiss reason to onDismiss. That reason is recorded in reasonState, and
 * later calls are ignored while reasonState is non-null.
 */
package app.sheet

import androidx.compose.runtime.MutableState

class DismissReasonHandler(
    private val reasonState: MutableState<DragTarget?>,
    private val onDismiss: MutableState<Function1<DragTarget, Unit>>
) : Function1<DragTarget, Unit> {

    override fun invoke(reason: DragTarget) {
        if (reasonState.value == null) {
            reasonState.value = reason
            onDismiss.value.invoke(reason)
        }
    }
}
