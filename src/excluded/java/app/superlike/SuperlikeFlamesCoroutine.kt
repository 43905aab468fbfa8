/*
 * Animates a flame effect by moving three floats at once: an offset toward 0, a scale toward 1 and
 * a radius toward 15, each following its own keyframe spec. The caller supplies the Animatable
 * holders and the scope, and each animation runs in its own coroutine so none waits for another.
 */
package app.superlike

import e4.Density
import lambdas.FlameRadiusKeyframes
import lambdas.FlameScaleKeyframes
import y.Animatable
import y.AnimationVector1D
import y.keyframes
import zp.CoroutineScope
import zp.launch

class SuperlikeFlamesCoroutine(
    private val density: Density,
    private val flameOffset: Animatable<Float, AnimationVector1D>,
    private val flameScale: Animatable<Float, AnimationVector1D>,
    private val flameRadius: Animatable<Float, AnimationVector1D>
) {
    // Runs the three flame animations side by side in the given scope.
    fun start(scope: CoroutineScope) {
        // The start bound is negated, so the offset spec gets bounds on opposite sides of zero.
        val startHalfWidth = -density.K1(6)
        val endHalfWidth = density.K1(4)

        // Separate launches are needed because animateTo suspends until it finishes, so a single
        // coroutine would play the three animations one after another.
        scope.launch {
            flameOffset.animateTo(
                targetValue = 0f,
                animationSpec = keyframes(
                    FlameOffsetAnimatableSpec(
                        halfWidthStart = startHalfWidth,
                        halfWidthEnd = endHalfWidth
                    )
                )
            )
        }

        scope.launch {
            flameScale.animateTo(
                targetValue = 1f,
                animationSpec = keyframes(
                    FlameScaleKeyframes(1)
                )
            )
        }

        scope.launch {
            flameRadius.animateTo(
                targetValue = 15f,
                animationSpec = keyframes(
                    FlameRadiusKeyframes(1)
                )
            )
        }
    }
}
