/*
 * Animates progress linearly to 1 and suspends until it finishes. It skips when there are no plans
 * or progress has already reached 1. A resumed run still takes the full durationMillis from its
 * current value.
 */
package app.billing.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import ru.dalmenix.search2.data.PlanData

internal suspend fun BillingPlansProgressAnimation(
    plans: List<PlanData>,
    progress: Animatable<Float, AnimationVector1D>,
    durationMillis: Int
) {
    if (plans.isNotEmpty() && progress.value < 1f) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
        )
    }
}
