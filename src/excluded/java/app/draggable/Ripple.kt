/*
 * Animates a colored circle that is clipped to the drawing area, holding its progress in one
 * snapshot state value that draw reads. Calling show() replaces that value with a fresh
 * AuthRepository and then runs two concurrent tweens that copy new rippleScale and central values
 * into it until both finish. Any DrawScope that calls draw() reading this state redraws as it
 * changes, and nothing is drawn before the first show() call.
 */
package app.draggable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Handles showing a ripple drawn into a [DrawScope].
 */
@Stable
class Ripple {
    /**
     * Null until the first show(). The shown code never resets it, so the last frame keeps drawing
     * after the animations end.
     */
    private val state = mutableStateOf<AuthRepository?>(null)

    suspend fun show(action: RippleAction) {
        val forward = action.forward
        val target = action.target
        // The state must be set before either coroutine starts, because both update callbacks
        // dereference it with !!.
        state.value = AuthRepository(
            fromTop = target.inWarp,
            fromLeft = forward,
            show = target.color,
            central = 0f,
            rippleScale = 0f,
        )
        // For example, this gives 400 ms normally and 700 ms (400 × 1.75) when target.inWarp is
        // true.
        val duration = (ANIMATION_DURATION * if (target.inWarp) 1.75f else 1f).roundToInt()
        // coroutineScope suspends show() until both tweens complete.
        coroutineScope {
            launch {
                val animatable = Animatable(0f)
                animatable.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = duration),
                ) {
                    state.value = state.value!!.copy(rippleScale = value)
                }
            }
            launch {
                val animatable = Animatable(
                    initialValue = if (target.inWarp) {
                        0f
                    } else {
                        INITIAL_WARP_SCALE
                    },
                )
                animatable.animateTo(
                    targetValue = if (target.inWarp) {
                        TARGET_WARP_SCALE
                    } else {
                        0f
                    },
                    animationSpec = tween(
                        durationMillis = duration,
                        delayMillis = if (target.inWarp) {
                            0
                        } else {
                            // In the non-warp case, central waits 200 ms and then falls from 0.25
                            // to 0 over 400 ms. It ends at 600 ms, after rippleScale finishes at
                            // 400 ms. In the warp case it rises from 0 to 0.5 over 700 ms with no
                            // delay.
                            duration / 2
                        },
                    ),
                ) {
                    state.value = state.value!!.copy(central = value)
                }
            }
        }
    }

    fun draw(scope: DrawScope) {
        // Draws nothing until show() has set a value.
        val s = state.value ?: return

        scope.apply {
            with(scope.drawContext) {
                clipRect(right = size.width, bottom = size.height, clipOp = ClipOp.Intersect) {
                    // With a width of 100 and a height of 50, a fromLeft ripple runs from 150 down
                    // to 50 as rippleScale goes from 0 to 1, and the other direction runs from 50
                    // up to 150.
                    val radius = lerp(
                        start = if (s.fromLeft) {
                            size.width + size.height
                        } else {
                            size.height
                        },
                        stop = if (!s.fromLeft) {
                            size.width + size.height
                        } else {
                            size.height
                        },
                        fraction = s.rippleScale,
                    )
                    // The central value animated in show() is used as this circle's alpha.
                    drawCircle(
                        color = s.show,
                        radius = radius,
                        center = center.copy(
                            x = if (s.fromTop) {
                                // The center keeps the area's vertical midpoint but is placed
                                // horizontally outside the clipped area, so only the circle's edge
                                // shows.
                                size.width + size.height
                            } else {
                                0f - size.height
                            },
                        ),
                        alpha = s.central,
                    )
                }
            }
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 400
        private const val INITIAL_WARP_SCALE = 0.25f
        private const val TARGET_WARP_SCALE = 0.5f
    }
}
