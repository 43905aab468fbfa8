/*
 * Sets the visible state to true unless the state is already opened.
 */
package app.sympathy

import app.fenbefen.FenbefenState
import app.runtime.f2_2

suspend fun AutoShowJob(state: FenbefenState, visibleState: f2_2<Boolean>) {
    if (!state.isOpened) {
        visibleState.value = true
    }
}
