/*
 * Accepts every ModalBottomSheetValue by always returning true.
 */
package app.sheet

import androidx.compose.material.ModalBottomSheetValue

class AlwaysTrueFunction : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(value: ModalBottomSheetValue): Boolean = true
}
