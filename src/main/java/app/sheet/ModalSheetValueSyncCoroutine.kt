/*
 * Keeps isShown in step with sheetState.currentValue and fires one callback per change.
 * showCallback runs when the sheet leaves Hidden. When it returns to Hidden, pendingHide runs if
 * it is set, and onHide runs if it is not.
 */
package app.sheet

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

class ModalSheetValueSyncCoroutine(
    private val sheetState: ModalBottomSheetState,
    private val onHide: () -> Unit,
    private val isShown: MutableState<Boolean>,
    private val showCallback: MutableState<() -> Unit>,
    private val pendingHide: MutableState<(() -> Unit)?>,
) {

    fun sync() {
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
            if (!isShown.value) {
                isShown.value = true
                showCallback.value.invoke()
            }
        } else if (isShown.value) {
            isShown.value = false
            // pendingHide is cleared after the hide is handled, so a stored callback fires for at
            // most one hide, and later hides fall back to onHide.
            val hideCallback = pendingHide.value
            if (hideCallback != null) {
                hideCallback.invoke()
            } else {
                onHide()
            }
            pendingHide.value = null
        }
    }
}
