/*
 * Adds a press-to-shrink effect with a delayed click to any element. Each press sets a remembered
 * flag that switches both the target scale and the tween used to reach it. The pointer handler
 * waits for the release animation before calling onClick, so the callback runs only after the
 * element has grown back.
 */
package app.menubar2

import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Shrinks the element while it is pressed and calls [onClick] after it has scaled back.
 */
fun Modifier.clickScale(
    onClick: () -> Unit
): Modifier = composed {
    var pressedState by remember { mutableStateOf(false) }
    val scale = if (pressedState) 0.9f else 1.0f

    val releaseDurationMs = 120
    // On release, the tween waits 150ms and then runs for 120ms, 270ms in total, which matches the
    // wait before onClick.
    val releaseDelayMs = 150
    // The spec is chosen from the current flag, so a press shrinks the element over 75ms with no
    // delay.
    val spec: TweenSpec<Float> =
        if (pressedState) tween(75, easing = EaseInOutCubic)
        else tween(releaseDurationMs, releaseDelayMs, EaseInOutCubic)
    val animatedScale by animateFloatAsState(
        targetValue = scale,
        animationSpec = spec,
        label = "clickScale",
    )

    this
        .scale(animatedScale)
        .pointerInput(Unit) {
            // A cancelled press makes tryAwaitRelease return false, so the element scales back but
            // onClick is not called.
            detectTapGestures(
                onPress = {
                    pressedState = true
                    val released = tryAwaitRelease()
                    pressedState = false
                    if (released) {
                        // Wait until the release animation has finished
                        delay((releaseDurationMs + releaseDelayMs).milliseconds)
                        onClick()
                    }
                }
            )
        }
}
