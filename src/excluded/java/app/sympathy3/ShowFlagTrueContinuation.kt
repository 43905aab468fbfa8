/*
 * Passes true to visible.updateFlag only when sympathyCount is above zero; a count of zero changes
 * nothing.
 */
package app.sympathy3

import app.runtime.f2_2
import sympathymodel.SuperlikeUiState

class ShowFlagTrueContinuation(
    private val state: SuperlikeUiState,
    private val visible: f2_2<Boolean>,
) {
    suspend operator fun invoke() {
        if (state.sympathyCount > 0) visible.updateFlag(true)
    }
}
