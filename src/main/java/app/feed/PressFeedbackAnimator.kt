/*
 * Runs the release half of a press: it calls the latest click lambda, clears isPressed after 200
 * ms, and clears isHovered 200 ms later.
 */
package app.feed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun PressFeedbackAnimator(
    onClick: State<() -> Unit>,
    isPressed: MutableState<Boolean>,
    isHovered: MutableState<Boolean>
) {
    onClick.value.invoke()
    delay(200)
    isPressed.value = false
    delay(200)
    isHovered.value = false
}
