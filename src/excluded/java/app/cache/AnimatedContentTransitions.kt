/*
 * Chooses how the warning area animates between PhotoWarning values. Content appearing from
 * nothing slides up by its full height and fades in. Content going away slides down and fades out.
 * A swap between two warnings does both at once.
 */
package app.cache

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import app.warning.PhotoWarning

object AnimatedContentTransitions : (AnimatedContentTransitionScope<PhotoWarning?>) -> ContentTransform {
    override fun invoke(value: AnimatedContentTransitionScope<PhotoWarning?>): ContentTransform {
        val enter =
            slideInVertically { it }.plus(fadeIn())
        val exit = slideOutVertically { it }.plus(fadeOut())
        // A null state on one side has nothing to animate, so that side uses None.
        val transform = if (value.initialState == null) {
            enter togetherWith ExitTransition.None
        } else if (value.targetState == null) {
            EnterTransition.None togetherWith exit
        } else {
            enter togetherWith exit
        }
        return with(value) {
            // clip = false lets sliding content draw outside the container while its size changes.
            transform using SizeTransform(clip = false)
        }
    }
}
