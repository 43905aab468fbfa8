/*
 * Copies superlikeLimits.exhausted into exhaustedState once, while it is still null and limits
 * exist; later changes to the limits are ignored.
 */
package app.sympathy3

import androidx.compose.runtime.MutableState
import app.sympathy.model.SuperlikeUiState

suspend fun runSuperlikeLimits(
    state: SuperlikeUiState,
    exhaustedState: MutableState<Boolean?>,
) {
    val superlikeLimits = state.superlikeLimits
    if ((exhaustedState.value == null) && (superlikeLimits != null)) {
        exhaustedState.value = superlikeLimits.exhausted
    }
}
