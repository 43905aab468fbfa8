/*
 * Dismisses the sheet for a given reason. It reports the reason, stores the optional follow-up in
 * functionState, and then launches hide() on coroutineScope.
 */
package app.sheet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetReasonHandler(
    private val onReason: Function1<DragTarget, Unit>,
    private val coroutineScope: CoroutineScope,
    private val functionState: MutableState<Function0<Unit>?>,
    private val sheetStateHolder: ModalBottomSheetState
) : Function2<DragTarget, Function0<Unit>?, Unit> {

    override fun invoke(reason: DragTarget, function: Function0<Unit>?) {
        onReason.invoke(reason)
        // The follow-up is stored before the hide coroutine is launched, so it is already set when
        // the hide runs.
        functionState.value = function
        coroutineScope.launch { sheetStateHolder.hide() }
    }
}
