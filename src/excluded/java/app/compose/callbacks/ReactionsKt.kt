/*
 * Renders a like button next to a wow button and animates the panel as the user reacts. The
 * isLiked and isWow flags are reduced to a single ReactionState. That state drives one transition,
 * which controls the panel fade, the like label fade and the width of the like slot. Once wow is
 * chosen, the panel fades out and further taps are ignored.
 */
package app.compose.callbacks

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import app.compose.buttons.LikeButton
import app.compose.buttons.LikeButtonSize
import app.compose.buttons.WowButton

@Composable
fun ReactionsPanel(
    isLiked: Boolean,
    isWow: Boolean,
    onLikeClick: () -> Unit,
    onWowClick: () -> Unit,
    modifier: Modifier,
    showReactions: Boolean = true,
): Unit {
    val likeSlotWidth = LikeButtonSize + 16.dp
    // isWow is checked first, so isLiked=true together with isWow=true still yields WowSelected.
    val state = when {
        isWow -> ReactionState.WowSelected
        isLiked -> ReactionState.LikeSelected
        else -> ReactionState.Initial
    }
    // wasLiked starts from the first isLiked value and is rewritten after each state change. Going
    // from Initial to LikeSelected, the first composition still reads false and keeps the full
    // width. The effect then sets it to true, recomposition retargets the width to 0.dp, and the
    // slot shrinks. A panel first shown already liked starts with the slot collapsed.
    val wasLiked = remember { mutableStateOf(isLiked) }
    LaunchedEffect(state) {
        wasLiked.value = state == ReactionState.LikeSelected
    }
    val transition = updateTransition(state, label = "reactions")
    // The panel stays opaque except in WowSelected, where it fades to 0 over 350 ms.
    val panelAlpha by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 350, easing = FastOutLinearInEasing) },
    ) {
        if (it == ReactionState.WowSelected) 0f else 1f
    }
    // The label is visible only in Initial. It fades in 200 ms, faster than the slot narrows,
    // which takes 400 ms after a 100 ms delay.
    val likeAlpha by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 200, easing = FastOutLinearInEasing) },
    ) {
        if (it == ReactionState.Initial) 1f else 0f
    }
    // The like slot collapses once the like has been registered, or when "wow" is chosen.
    val likeWidth by transition.animateDp(
        transitionSpec = { tween(durationMillis = 400, delayMillis = 100, easing = FastOutLinearInEasing) },
    ) {
        when (it) {
            ReactionState.Initial -> likeSlotWidth
            ReactionState.LikeSelected -> if (wasLiked.value) 0.dp else likeSlotWidth
            ReactionState.WowSelected -> 0.dp
        }
    }
    // likeClicked lets a like tap fire only once per state, and the effect clears it on every
    // state change. If the caller never moves the state after onLikeClick, later like taps keep
    // being ignored.
    val likeClicked = remember { mutableStateOf(false) }
    LaunchedEffect(state) {
        likeClicked.value = false
    }
    Box(modifier = modifier.alpha(panelAlpha), contentAlignment = Alignment.Center) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.width(likeWidth), contentAlignment = Alignment.Center) {
                LikeButton(
                    labelAlpha = likeAlpha,
                    isActive = true,
                    onClick = {
                        if (state != ReactionState.WowSelected && !likeClicked.value) {
                            likeClicked.value = true
                            onLikeClick()
                        }
                    },
                )
            }
            WowButton(
                isActive = true,
                onClick = {
                    if (state != ReactionState.WowSelected) {
                        onWowClick()
                    }
                },
            )
        }
    }
}
