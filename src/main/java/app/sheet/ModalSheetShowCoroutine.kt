/*
 * Suspends in sheetState.show() and returns when that call returns.
 */
package app.sheet

import androidx.compose.material.ModalBottomSheetState

class ModalSheetShowCoroutine(
    private val sheetState: ModalBottomSheetState
) {
    suspend fun run() = sheetState.show()
}
