/*
 * Handles one pointer gesture for the round button. A down marks it pressed and hovered, a
 * cancelled gesture clears both flags at once, and a release hands off to the delayed feedback
 * coroutine.
 */
package app.feed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun AwaitPointerEventScope.PressGestureHandler(
    coroutineScope: CoroutineScope,
    isHovered: MutableState<Boolean>,
    isPressed: MutableState<Boolean>,
    onClick: State<() -> Unit>
) {
    val down = awaitFirstDown(requireUnconsumed = false)
    // Ignore new presses while the previous click feedback is still running.
    if (isHovered.value) {
        down.consume()
        return
    }
    isHovered.value = true
    isPressed.value = true
    down.consume()
    val up = waitForUpOrCancellation()
    // Null means the gesture was cancelled, moved out of bounds or consumed, so no click fires and
    // both flags reset now.
    if (up == null) {
        isPressed.value = false
        isHovered.value = false
        return
    }
    coroutineScope.launch {
        PressFeedbackAnimator(onClick, isPressed, isHovered)
    }
}
