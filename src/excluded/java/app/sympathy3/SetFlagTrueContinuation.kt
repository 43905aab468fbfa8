/*
 * Sets visible.value to true only when likeCount is above zero; otherwise the flag keeps its
 * value.
 */
package app.sympathy3

import app.runtime.f2_2
import sympathymodel.SuperlikeUiState

class SetFlagTrueContinuation(
    private val state: SuperlikeUiState,
    private val visible: f2_2<Boolean>,
) {
    suspend operator fun invoke() {
        if (state.likeCount > 0) visible.value = true
    }
}
