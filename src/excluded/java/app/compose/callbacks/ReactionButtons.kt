/*
 * Draws a pill-shaped row with a like button and a wow button and moves them through a
 * ReactionState machine. Clicks only change the state. Effects keyed on the state set the two
 * Lottie flags, and effects keyed on those flags play the animation, clear the flag and move the
 * state on. Alphas and the two slot widths are derived from the state, so after either reaction
 * the like slot collapses to zero width.
 */
package app.compose.callbacks

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import reactions.LikeButton
import reactions.ReactionButtonSize
import reactions.WowButton
import ru.dalmenix.search.R
import theme.AppColors

@Composable
fun ReactionRow(
    isLikeSelected: Boolean,
    isWowSelected: Boolean,
    isWowVisible: Boolean,
    onLikeClick: () -> Unit,
    onWowClick: () -> Unit,
    modifier: Modifier,
    onWowChange: ((Boolean) -> Unit)?,
) {
    // --- State machine ---
    var state by remember {
        // Read only on first composition, since remember has no keys; when both flags are true
        // WowSelected wins, and later changes to isLikeSelected are ignored.
        mutableStateOf(
            when {
                isWowSelected -> ReactionState.WowSelected
                isLikeSelected -> ReactionState.LikeSelected
                else -> ReactionState.Initial
            },
        )
    }
    // Holds the last isWowSelected seen and starts equal to it, so the effect below does nothing
    // on first launch. A later change to true forces WowSelected, while a change to false only
    // updates this copy and leaves state as it is.
    val likeSelected = remember { mutableStateOf(isWowSelected) }
    LaunchedEffect(isWowSelected) {
        if (likeSelected.value != isWowSelected) {
            likeSelected.value = isWowSelected
            if (isWowSelected) state = ReactionState.WowSelected
        }
    }

    // --- Lottie animations ---
    var likeState by remember { mutableStateOf(false) }
    val likeComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.like_photo))
    val likeAnimState = rememberLottieAnimatable()

    var fireState by remember { mutableStateOf(false) }
    val fireComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.fire_animation))
    val fireAnimState = rememberLottieAnimatable()

    // Used as the opacity of the fire animation: snapped to 1 when it starts and faded to 0
    // afterwards.
    val scaleAnim = remember { Animatable(0f) }

    // --- LaunchedEffect для контролируемых анимаций ---
    LaunchedEffect(likeState, fireState) {
        // Reports true while either animation flag is set; it also runs once with false on first
        // composition.
        onWowChange?.invoke(likeState || fireState)
    }
    // Maps the two states that need an animation to their flags; the other states start nothing.
    LaunchedEffect(state) {
        when (state) {
            ReactionState.LikeSelected -> likeState = true
            ReactionState.WowAnimating -> fireState = true
            else -> Unit
        }
    }
    // Once set, the like slot collapses
    var likeApplied by remember { mutableStateOf(isLikeSelected) }
    LaunchedEffect(likeState) {
        if (likeState) {
            likeAnimState.animate(likeComposition.value)
            // Nothing suspends between clearing the key and the check below, so likeApplied is set
            // before the effect restarts with likeState false; it stays false if state left
            // LikeSelected during playback.
            likeState = false
            if (state == ReactionState.LikeSelected) likeApplied = true
        }
    }
    // WowFadingOut keeps the fire animation composed while its alpha goes from 1 to 0. fireState is
    // the effect's own key, so it is cleared only once the fade has run.
    LaunchedEffect(fireState) {
        if (fireState) {
            // Restores full opacity, since an earlier run leaves it at 0.
            scaleAnim.snapTo(1f)
            fireAnimState.animate(fireComposition.value)
            state = ReactionState.WowFadingOut
            scaleAnim.animateTo(0f, tween(200))
            state = ReactionState.WowSelected
            fireState = false
        }
    }

    // === Визуальные состояния ===
    val transition = updateTransition(state, label = "innerReactions")
    val isWow = state == ReactionState.WowAnimating ||
        state == ReactionState.WowFadingOut ||
        state == ReactionState.WowSelected
    val fireAlpha = scaleAnim.value
    val density = LocalDensity.current
    // Width of the wow slot as last measured while it wrapped its content
    var wowWidthPx by remember { mutableStateOf(0) }
    // Used only in wow states, where the slot animates from its last wrapped width to
    // ReactionButtonSize; for example 80 px at density 2 starts the animation at 40 dp.
    val wowSlotWidth by animateDpAsState(
        targetValue = if (isWow) ReactionButtonSize else with(density) { wowWidthPx.toDp() },
        animationSpec = tween(200, easing = LinearEasing),
        label = "wowSlotWidth",
    )
    // Button width plus an 8 dp gap until a like is applied or wow starts, then collapses to 0 dp
    // over 200 ms.
    val likeSlotWidth by animateDpAsState(
        targetValue = if (!likeApplied && !isWow) ReactionButtonSize + 8.dp else 0.dp,
        animationSpec = tween(200, easing = LinearEasing),
        label = "likeSlotWidth",
    )
    // Only Initial shows the like button, so after a like click it fades while its animation
    // plays.
    val likeAlpha by transition.animateFloat(transitionSpec = { tween(200, easing = LinearEasing) }) {
        if (it == ReactionState.Initial) 1f else 0f
    }
    val wowAlpha by transition.animateFloat(transitionSpec = { tween(100, easing = LinearEasing) }) {
        when (it) {
            ReactionState.WowAnimating, ReactionState.WowFadingOut, ReactionState.WowSelected -> 0f
            else -> 1f
        }
    }
    // The background stays through WowAnimating and fades only once the fire animation has
    // finished.
    val backgroundAlpha by transition.animateFloat(transitionSpec = { tween(200, easing = LinearEasing) }) {
        when (it) {
            ReactionState.WowFadingOut, ReactionState.WowSelected -> 0f
            else -> 1f
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .background(AppColors.reactionBackground.copy(alpha = backgroundAlpha), RoundedCornerShape(50))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.width(likeSlotWidth), contentAlignment = Alignment.CenterStart) {
                if (!isWow) {
                    LikeButton(likeAlpha, onClick = {
                        onLikeClick()
                        state = ReactionState.LikeSelected
                    })
                }
                if (likeState) {
                    LottieAnimation(
                        composition = likeComposition.value,
                        progress = { likeAnimState.progress },
                        // Draws the animation centered over the slot without taking layout space
                        modifier = Modifier.layout { measurable, _ ->
                            val placeable = measurable.measure(Constraints())
                            // Measuring with empty Constraints ignores the slot width, so the
                            // animation keeps its own size even when the slot is 0 dp wide, and
                            // the 0×0 result leaves the row's layout unchanged.
                            layout(0, 0) { placeable.place(-placeable.width / 2, -placeable.height / 2) }
                        },
                    )
                }
            }
            // Wraps its content while not in a wow state so onSizeChanged can record that width;
            // in wow states it takes the animated fixed size.
            Box(
                modifier = (if (isWow) Modifier.size(wowSlotWidth, ReactionButtonSize) else Modifier.height(ReactionButtonSize))
                    .onSizeChanged { if (!isWow) wowWidthPx = it.width },
                contentAlignment = Alignment.Center,
            ) {
                WowButton(!isWow, wowAlpha, null) {
                    onWowClick()
                    // onWowClick always runs, but the animation starts only when isWowVisible.
                    if (isWowVisible) state = ReactionState.WowAnimating
                }
                // Stays composed through WowFadingOut so the alpha fade has something to draw.
                if (fireState || state == ReactionState.WowFadingOut) {
                    LottieAnimation(
                        composition = fireComposition.value,
                        progress = { fireAnimState.progress },
                        // Draws the animation centered over the slot without taking layout space
                        modifier = Modifier.alpha(fireAlpha).layout { measurable, _ ->
                            val placeable = measurable.measure(Constraints())
                            layout(0, 0) { placeable.place(-placeable.width / 2, -placeable.height / 2) }
                        },
                    )
                }
            }
        }
        // Once wow starts, the like button in the row is removed and its slot zeroed, so this
        // overlay shows it at the start edge while likeAlpha fades it out; its click does nothing.
        if (state == ReactionState.WowAnimating && !likeApplied) {
            LikeButton(
                likeAlpha,
                Modifier.align(Alignment.CenterStart).padding(horizontal = 8.dp),
                onClick = {},
            )
        }
    }
}
