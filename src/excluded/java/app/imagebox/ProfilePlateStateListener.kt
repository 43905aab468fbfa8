/*
 * When the painter state is Success, sets visibleState to true and then calls onStateReady; other
 * states change nothing.
 */
package app.imagebox

import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter

fun profilePlateStateListener(
    state: AsyncImagePainter.State,
    visibleState: MutableState<Boolean>,
    onStateReady: () -> Unit
) {
    if (state is AsyncImagePainter.State.Success) {
        visibleState.value = true
        onStateReady()
    }
}
