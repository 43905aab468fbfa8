/*
 * Defines the transition between phone step states: the new step slides in and the old one slides
 * out vertically at the same time.
 */
package app.registration.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel

class ContentTransformSpec :
    (AnimatedContentTransitionScope<RegistrationViewModel.PhoneStepState>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<RegistrationViewModel.PhoneStepState>): ContentTransform {
        // Both halves share this linear easing and a 900 ms duration, so they move in lockstep.
        val easing = LinearEasing
        // The offsets come from StepEnterOffset and StepExitOffset, which receive the transition
        // scope; togetherWith runs both halves concurrently.
        return slideInVertically(
            animationSpec = tween(durationMillis = 900, easing = easing),
            initialOffsetY = StepEnterOffset(scope)
        ) togetherWith slideOutVertically(
            animationSpec = tween(durationMillis = 900, easing = easing),
            targetOffsetY = StepExitOffset(scope)
        )
    }
}
