/*
 * Wraps Compose AnimatedContent and AnimatedVisibility with the same 250 ms fade in and fade out,
 * so content swaps and show/hide changes in the profile share one transition.
 */
package userprofile

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Смена контента с плавным появлением и исчезновением.
 */
@Composable
fun <S> ProfileAnimatedContent(
    targetState: S,
    modifier: Modifier = Modifier,
    contentKey: (S) -> Any?,
    content: @Composable AnimatedContentScope.(targetState: S) -> Unit,
) {
    // togetherWith runs the new content's fade in at the same time as the old one's fade out;
    // contentKey decides when a new target counts as different, and targets with equal keys swap
    // without animating.
    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = {
            fadeIn(animationSpec = tween(250)) togetherWith
                    fadeOut(animationSpec = tween(250))
        },
        contentKey = contentKey,
        content = content
    )
}

/**
 * The content fades in when visible turns true and, after fading out, leaves the composition.
 */
@Composable
fun ProfileAnimatedVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(250)),
        exit = fadeOut(animationSpec = tween(250)),
        content = content
    )
}
