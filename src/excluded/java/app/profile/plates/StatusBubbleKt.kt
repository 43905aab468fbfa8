/*
 * Shows a profile status bubble that fades in and out as the profile's status turns non-empty or
 * empty, and shows a setup pill once the bubble is fully hidden. StatusBubble owns one
 * MutableTransitionState whose target tracks whether the status is non-empty. It passes that state
 * to the text and icon composables, and each builds its own transition from it, so every animation
 * follows a single source. Their timings are staggered so the outer fade and the inner fade never
 * run at the same time.
 */
package app.profile.plates

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.ButtonStyle
import app.compose2.IconButton
import profile.UserProfile2
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.LocalAppTypography
import theme.semiBold

/**
 * BUBBLE_WIDTH is the bubble's minimum width and BUBBLE_PADDING its vertical inset, both in dp;
 * ICON_SIZE is used as the icon's horizontal offset rather than its size.
 */
const val BUBBLE_WIDTH = 102f
const val BUBBLE_PADDING = 9f
const val ICON_SIZE = 8f
const val BUBBLE_RADIUS = 12f

@Composable
fun AnimatedStatusContent(text: String, visible: MutableTransitionState<Boolean>, onClick: () -> Unit) {
    // The transition follows the shared state's target, so it starts whenever StatusBubble changes
    // visibility.
    val transition = rememberTransition(visible, "StatusBubbleContent")

    // Fades in after the icon has moved in, fades out immediately
    val alpha3 = transition.animateFloat(
        transitionSpec = { tween(250, if (targetState) 250 else 0) }
    ) { visible: Boolean -> if (visible) 1f else 0f }.value

    // The alpha layer wraps the whole bubble, background included, so the shape fades together
    // with the text.
    StatusText(text, Modifier.graphicsLayer { alpha = alpha3 }, onClick)
}

@Composable
fun SetupStatusText(onClick: () -> Unit) {
    // Clipping before clickable keeps the ripple inside the circle, and the padding sits inside
    // the clickable area, so the whole pill responds to taps.
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.backgroundSecondary, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = BUBBLE_PADDING.dp)
    ) {
        Text(
            text = stringResource(R.string.user_profile_info_block_setup_status),
            color = LocalAppColors.current.textPrimary,
            style = LocalAppTypography.current.body
        )
    }
}

@Composable
fun StatusText(text: String, modifier: Modifier, onClick: () -> Unit) {
    // The bubble is at least 102dp wide and grows with the text; clipping before clickable bounds
    // the ripple to the bubble shape.
    Box(
        modifier = modifier
            .widthIn(min = BUBBLE_WIDTH.dp)
            .background(LocalAppColors.current.backgroundSecondary, LocalAppShapes.current.bubble)
            .clip(LocalAppShapes.current.bubble)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Long statuses wrap to at most four lines, then end with an ellipsis.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = BUBBLE_PADDING.dp)
                .padding(start = 28.dp, end = 32.dp),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = semiBold(LocalAppTypography.current.body)
        )
    }
}

@Composable
fun StatusBubble(profile: UserProfile2, onSetStatus: () -> Unit, onOpenStatus: () -> Unit) {

    val statusFromProfile = profile.status
    val isStatusNotEmpty = statusFromProfile.isNotEmpty()

    // Keeps the last non-empty status so it stays visible while the bubble fades out
    val displayedStatus = remember { mutableStateOf(statusFromProfile) }
    // When the status becomes empty, the last non-empty value is used, so "Busy" changing to ""
    // still shows "Busy" during the fade-out.
    val statusText = if (statusFromProfile.isNotEmpty()) statusFromProfile else displayedStatus.value

    // The state starts at false with its target set to the current value, so a status present on
    // first composition animates in rather than appearing at once.
    val visible = remember { MutableTransitionState(false).apply { targetState = isStatusNotEmpty } }

    LaunchedEffect(statusFromProfile) {
        if (profile.status.isNotEmpty()) {
            displayedStatus.value = profile.status
        }
    }
    // Keyed on the boolean, so switching between two non-empty statuses does not restart the
    // animation.
    LaunchedEffect(isStatusNotEmpty) {
        visible.targetState = isStatusNotEmpty
    }

    // On show, the container fades in over 0–250ms, then the text and icon over 250–500ms. On
    // hide, the inner content fades over 0–250ms, then the container over 250–500ms.
    AnimatedVisibility(
        visibleState = visible,
        enter = fadeIn(tween(250)),
        exit = fadeOut(tween(250, 250))
    ) {
        StatusBubbleWithIcon(statusText, visible, onOpenStatus)
    }

    // The setup button is shown only once the bubble is fully hidden
    if (!visible.currentState && !visible.targetState) {
        // With large fonts, the setup pill is not shown at all.
        if (!profile.isLargeFont) {
            SetupStatusText(onSetStatus)
        }
    }
}

@Composable
fun StatusBubbleWithIcon(text: String, visible: MutableTransitionState<Boolean>, onClick: () -> Unit) {
    Box {
        // Text and icon are stacked in one Box, with the icon pinned to the centre end over the
        // bubble.
        AnimatedStatusContent(text, visible, onClick)
        StatusBubbleIconButton(visible, onClick, Modifier.align(Alignment.CenterEnd))
    }
}

@Composable
fun StatusBubbleIconButton(visible: MutableTransitionState<Boolean>, onClick: () -> Unit, modifier: Modifier) {
    val transition = rememberTransition(visible, "StatusBubbleIconButton")

    val alpha = transition.animateFloat(
        transitionSpec = { tween(250, if (targetState) 250 else 0) }
    ) { visible: Boolean -> if (visible) 1f else 0f }.value

    // The value is applied as an x offset: the icon slides 8dp to the right while appearing and
    // back to 0 while hiding, delayed like the alpha.
    val iconSize = transition.animateDp(
        transitionSpec = {
            keyframes {
                durationMillis = 250
                delayMillis = if (targetState) 250 else 0
            }
        }
    ) { visible: Boolean -> if (visible) ICON_SIZE.dp else 0.dp }.value

    IconButton(
        icon = painterResource(R.drawable.ic_arrow_forward_16),
        modifier = modifier
            .offset(x = iconSize)
            .graphicsLayer { this.alpha = alpha },
        size = ButtonSize.ICON_XXS,
        style = ButtonStyle.BRAND,
        enabled = false,
        onClick = onClick,
    )
}
