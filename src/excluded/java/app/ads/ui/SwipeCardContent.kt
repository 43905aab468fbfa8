/*
 * Draws one entry of the swipeable card stack: either an ad card, or a profile or placeholder card
 * with a shadow, a rounded clip and a row of dislike, superlike and like buttons. Each callback
 * object is built inside remember, keyed on some of its inputs, so it is rebuilt only when those
 * keys change. The shared state holders it receives (highlight, pinned id, hidden, counter, flags)
 * are read here for display and handed on to the action objects and runSuperlikeSequence. A card
 * with isBehind set draws passively: its card progress is 0, no sequence is launched, no button
 * position is reported and both side-button flags are false.
 */
package app.ads.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.ui.card.ProfileCard
import app.ui.card.profileButtonsOffset
import app.ui.layout.BottomBarSpacing
import app.ui.layout.bottomBarHeight

@Composable
fun SwipeCardContent(
    swipeEnabled: Boolean,
    offsetState: MutableState<Boolean>,
    showDetails: Boolean,
    isVisible: Boolean,
    cardIndex: Int,
    onSwipe: (SwipeDirection) -> Unit,
    onSwipeTo: (Int) -> Unit,
    onUndo: () -> Unit,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    onSwipeById: (Int) -> Unit,
    selectedState: MutableIntState,
    stateHolder: suspend (Int) -> Unit,
    boxScope: BoxWithConstraintsScope,
    cardState: MutableFloatState,
    hiddenState: MutableState<Boolean>,
    cardConfig: SuperlikeRowState,
    onPhotoClick: (LayoutCoordinates) -> Unit,
    onLike: () -> Unit,
    onPass: () -> Unit,
    gestureState: HapticFeedback,
    counterState: MutableIntState,
    flagStateA: MutableState<Boolean>,
    flagStateB: MutableState<Boolean>,
    pinnedState: MutableState<Int?>,
    highlightState: MutableState<Boolean>,
    superlikeState: MutableState<Boolean>,
    boostState: MutableState<Boolean>,
    premiumState: MutableState<Boolean>,
    modifier: Modifier,
    swipeable: SympathyCard,
    isBehind: Boolean,
    swipe: (SwipeDirection) -> Unit
) {
    // Each branch gets its own composition identity. Every ad shares Int.MIN_VALUE, while profiles
    // and placeholders key on swipeable.id, so state remembered inside one card does not carry
    // over to a different card.
    when (swipeable) {
        is SympathyCard.Ad -> key(Int.MIN_VALUE) {
            // The ad's bottom padding is the bar height plus 4.dp, whereas the profile branch adds
            // BottomBarSpacing.
            AdCard(
                swipeable.ad,
                remember(swipeEnabled, swipe) { AdSwipeAction(swipe, swipeEnabled) },
                { offsetState.value = true },
                isBehind,
                modifier.padding(bottom = bottomBarHeight() + 4.dp)
            )
        }

        is SympathyCard.Profile, SympathyCard.Placeholder -> key(swipeable.id) {
            // This is null for a placeholder, so each profile field below falls back to false or
            // null.
            val profile = swipeable as? SympathyCard.Profile
            // The padded modifier, the shadow shape and a single remembered CardShadowStyle go
            // through e4.i_2.c, and only then is the result clipped to Dimens.cardRadius.
            Box(
                modifier = e4.i_2.c(
                    modifier.padding(bottom = bottomBarHeight() + BottomBarSpacing),
                    RoundedCornerShape(Dimens.cardShadowRadius),
                    remember { CardShadowStyle() }
                ).clip(RoundedCornerShape(Dimens.cardRadius))
            ) {
                // Arguments are passed by position, so their order must match ProfileCard's
                // parameter list exactly. The fourth slot is always null.
                ProfileCard(
                    showDetails,
                    profile?.isOnline ?: false,
                    profile?.isVerified ?: false,
                    null,
                    if (isBehind) 0f else cardState.floatValue,
                    !hiddenState.value,
                    profile?.user,
                    profile?.info,
                    profile?.photos,
                    isVisible,
                    cardIndex,
                    remember(swipeable, isVisible, onSwipe, onSwipeTo) {
                        OpenProfileAction(swipeable, isVisible, onSwipe, onSwipeTo)
                    },
                    onUndo,
                    onAction1,
                    onAction2,
                    onAction3,
                    remember(isBehind, onSwipeById, swipeable) {
                        CardTapAction(isBehind, onSwipeById, swipeable)
                    },
                    remember(isBehind, selectedState, stateHolder) {
                        PhotoSelectAction(isBehind, stateHolder, selectedState)
                    }
                )

                // Action buttons row: dislike, superlike, like
                Row(
                    modifier = Modifier
                        .padding(bottom = profileButtonsOffset(profile?.user, boxScope.maxHeight) - LikeButtonSize / 2)
                        .align(Alignment.BottomCenter),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the front card runs the superlike sequence, so a card stacked behind
                    // cannot drive the shared counter, flags or pinned id.
                    if (!isBehind) {
                        // The effect restarts whenever cardConfig.pulseKey changes, cancelling the
                        // run in progress, and it is also cancelled when the card leaves
                        // composition.
                        LaunchedEffect(cardConfig.pulseKey) {
                            runSuperlikeSequence(
                                cardConfig,
                                swipe,
                                swipeable,
                                counterState,
                                flagStateA,
                                flagStateB,
                                pinnedState,
                                highlightState
                            )
                        }
                    }

                    // This is true only when highlighting is on and the pinned id equals this
                    // card's id, so a highlight pinned to another card, or a null pinned id,
                    // leaves this card unlit.
                    val superlikeActive = highlightState.value && pinnedState.value == swipeable.id

                    // Horizontal shift of the neighbour buttons while the superlike is pressed or active
                    var neighborOffset = 0f
                    // When the superlike slot is hidden, no animation state is created and both
                    // neighbours stay at offset 0.
                    if (!cardConfig.isHidden) {
                        val pressed = cardConfig.isPressed
                        if (superlikeActive || pressed) {
                            // The target is 32 dp: the dislike button moves left and the like
                            // button moves right by this amount.
                            neighborOffset = 32f
                        }
                        // Pressed but not active uses a 250 ms tween. Active uses the
                        // NeighborKeyframes timeline. When neither holds, the offset returns to 0
                        // on a spring with damping ratio 0.5, which is below 1, so the buttons
                        // overshoot a little before settling.
                        val spec: AnimationSpec<Float> = if (pressed && !superlikeActive) {
                            tween(250, easing = SuperlikeEasing)
                        } else if (superlikeActive) {
                            // The NeighborKeyframes instance is remembered only while this branch
                            // is being composed.
                            keyframes(remember { NeighborKeyframes(0) })
                        } else {
                            spring(dampingRatio = 0.5f, stiffness = 200f)
                        }
                        // The animation moves from its current value toward the new target (0 or
                        // 32) with the chosen spec. The value read here is the in-flight one, not
                        // the raw target.
                        neighborOffset = animateFloatAsState(
                            neighborOffset,
                            spec,
                            label = "superlikeNeighborOffset"
                        ).value
                    }

                    // A negative x shifts the dislike button left by neighborOffset dp, which
                    // mirrors the like button's positive shift. The dp value is converted to
                    // pixels inside the offset lambda.
                    DislikeButton(
                        LikeButtonSize,
                        1.28f,
                        Modifier.offset { IntOffset(-neighborOffset.dp.roundToPx(), 0) },
                        remember(showDetails, swipe) {
                            // Only showDetails and swipe are keys here, so a different state
                            // holder object passed in reaches this action only after one of those
                            // keys changes.
                            DislikeAction(showDetails, swipe, highlightState, hiddenState, boostState)
                        },
                        showDetails,
                        if (isBehind) false else superlikeState.value
                    )

                    // While the slot is hidden, h1.w0_2.b with SuperlikeSlot is composed in place
                    // of the superlike button.
                    if (cardConfig.isHidden) {
                        h1.w0_2.b(Modifier, SuperlikeSlot)
                    } else {
                        val pressed = cardConfig.isPressed
                        // Only the front card reports layout coordinates, so a card behind cannot
                        // overwrite the reported position.
                        val buttonModifier = if (isBehind) {
                            Modifier
                        } else {
                            // onPhotoClick receives the button's coordinates each time the button
                            // is positioned, not on a tap.
                            Modifier.onGloballyPositioned { onPhotoClick(it) }
                        }
                        SuperlikeButton(
                            showDetails,
                            buttonModifier,
                            superlikeActive,
                            pressed,
                            remember(cardConfig, showDetails, onLike, onPass, swipe, swipeable) {
                                SuperlikeAction(
                                    cardConfig,
                                    showDetails,
                                    onLike,
                                    onPass,
                                    swipe,
                                    swipeable,
                                    highlightState,
                                    counterState,
                                    hiddenState,
                                    flagStateA,
                                    flagStateB,
                                    pinnedState
                                )
                            }
                        )
                    }

                    LikeButton(
                        LikeButtonSize,
                        1.28f,
                        Modifier.offset { IntOffset(neighborOffset.dp.roundToPx(), 0) },
                        remember(showDetails, gestureState, swipe) {
                            LikeAction(showDetails, gestureState, swipe, highlightState, hiddenState, boostState)
                        },
                        showDetails,
                        if (isBehind) false else premiumState.value
                    )
                }
            }
        }
    }
}
