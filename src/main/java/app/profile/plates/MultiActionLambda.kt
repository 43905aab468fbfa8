/*
 * Works as a single-argument callback whose behaviour is set by kind, and payload must have the
 * type that branch casts it to. Kind 0 fills a Dp keyframes spec from a transition segment. Kind 1
 * runs a no-argument block. Any other kind forwards an animation's value and velocity to a
 * two-Float action.
 */
package app.profile.plates

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Общий обработчик: ключевые кадры смещения (kind 0), вызов действия (kind 1) или передача значения и скорости анимации. */
class MultiActionLambda(
    val kind: Int,
    val payload: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // When the segment targets true, the offset holds at 0 until 250 ms, reaches the
                // overshoot offset at 445 ms and settles at StatusIconOffset at 500 ms. When it
                // targets false, the offset returns to 0 over 250 ms.
                val segment = payload as Transition.Segment<Boolean>
                val config = value as KeyframesSpec.KeyframesSpecConfig<Dp>
                with(config) {
                    if (segment.targetState) {
                        durationMillis = 500
                        0.dp at 0
                        0.dp at 250
                        StatusIconOvershootOffset at 445
                        StatusIconOffset at 500
                    } else {
                        durationMillis = 250
                        StatusIconOffset at 0
                        0.dp at 250
                    }
                }
            }
            1 -> {
                val block = payload as () -> Unit
                // The value is cast only as a check that it is a Boolean; a non-Boolean throws
                // ClassCastException before block runs.
                value as Boolean
                block()
            }
            else -> {
                val action = payload as (Float, Float) -> Unit
                val scope = value as AnimationScope<Float, AnimationVector1D>
                // The velocity is turned back from its vector form into a plain Float before it is
                // passed along.
                action(scope.value, Float.VectorConverter.convertFromVector(scope.velocityVector))
            }
        }
    }
}
