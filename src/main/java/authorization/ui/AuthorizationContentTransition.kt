/*
 * Transition for the invitation/login switch: entering and leaving content slide together for 250
 * ms in one direction, rightward toward the invitation and leftward toward the login form.
 */
package authorization.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith

class AuthorizationContentTransition : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {

    override fun invoke(target: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        val direction = if (target.targetState) {
            AnimatedContentTransitionScope.SlideDirection.Right
        } else {
            AnimatedContentTransitionScope.SlideDirection.Left
        }
        return target.slideIntoContainer(direction, tween(250)) togetherWith
            target.slideOutOfContainer(direction, tween(250))
    }
}
