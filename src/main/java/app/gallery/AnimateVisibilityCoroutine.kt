/*
 * Sets the visibility flags and alpha in one step, without animating. Showing marks the state
 * visible and sets alpha to 0; hiding clears flagState and sets alpha to -1.
 */
package app.gallery

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

suspend fun animateVisibility(
    visible: Boolean,
    visibleState: MutableState<Boolean>,
    alphaState: MutableFloatState,
    flagState: MutableState<Boolean>
) {
    if (visible) {
        visibleState.value = true
        alphaState.floatValue = 0f
    } else {
        flagState.value = false
        alphaState.floatValue = -1f
    }
}
