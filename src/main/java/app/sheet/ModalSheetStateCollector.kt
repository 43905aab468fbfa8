/*
 * Watches sheetState.currentValue through snapshotFlow. It reports DragTarget.Outside to onReason
 * when the value becomes Hidden while visibleState is still true. run keeps suspending while the
 * flow is collected, so it needs its own coroutine.
 */
package app.sheet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

class ModalSheetStateCollector(
    private val sheetState: ModalBottomSheetState,
    private val onReason: Function1<DragTarget, Unit>,
    private val visibleState: MutableState<Boolean>
) {

    suspend fun run() {
        val stateFlow = snapshotFlow { sheetState.currentValue }
        stateFlow.collect(
            ModalSheetHiddenCollector(onReason, visibleState)
        )
    }

    class ModalSheetHiddenCollector(
        private val onReason: Function1<DragTarget, Unit>,
        private val visibleState: MutableState<Boolean>
    ) : FlowCollector<ModalBottomSheetValue> {

        override suspend fun emit(value: ModalBottomSheetValue) {
            // Both conditions are required: a Hidden value while visibleState is false reports
            // nothing.
            if (value == ModalBottomSheetValue.Hidden && visibleState.value) {
                onReason(DragTarget.Outside)
            }
        }
    }
}
