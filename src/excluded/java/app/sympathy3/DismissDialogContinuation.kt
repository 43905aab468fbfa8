/*
 * Passes false to visible.updateFlag only when superlikeCount is above zero; a count of zero
 * changes nothing.
 */
package app.sympathy3

import app.runtime.f2_2
import sympathymodel.SuperlikeUiState

class DismissDialogContinuation(
    private val state: SuperlikeUiState,
    private val visible: f2_2<Boolean>,
) {
    suspend operator fun invoke() {
        if (state.superlikeCount > 0) visible.updateFlag(false)
    }
}
