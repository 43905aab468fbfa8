/*
 * Draws a round 50 dp icon button whose scale, background color, shadow and icon alpha animate
 * between idle, pressed or liked, and disabled looks, and wraps it as a like button with theme
 * colors. A gesture loop sets two shared flags, pressed and hovered, and on release launches a
 * coroutine that calls the click lambda and clears the flags after delays. The composable reads
 * those flags, together with liked and disabled, to pick every animation target.
 */
package app.feed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.delegates.VariantSelector
import app.delegates.VariantSelector.Variant
import app.theme.AppTheme
import resources.ResourceIds

@Composable
fun CircleLikeStyleButton(
    disabled: Boolean,
    liked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int,
    tint: Color,
    backgroundColor: Color,
    pressedColor: Color,
    disabledColor: Color,
) {
    // Shared with the gesture handler and the feedback coroutine: it is true from finger down
    // until 200 ms after release, and it drives the shrink and the pressed color.
    val isPressed = remember { mutableStateOf(false) }
    // Cleared 200 ms after isPressed. While it is true, new presses are swallowed, so one click
    // blocks further clicks for about 400 ms after release.
    val isHovered = remember { mutableStateOf(false) }
    // Feedback runs in this composition-bound scope instead of inside pointerInput. This lets the
    // gesture loop return at once and wait for the next down while the delays run.
    val coroutineScope = rememberCoroutineScope()
    // A liked button keeps the pressed size of 0.88, so releasing it does not scale it back to 1.
    val targetScale = if (isPressed.value || liked) 0.88f else 1f
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = tween(
            durationMillis = 200,
            easing = EaseInOut
        ),
        label = "scale"
    )
    // Only the icon fades, because this alpha is applied through the icon's graphicsLayer and not
    // to the Box.
    val alpha by animateFloatAsState(
        targetValue = if (disabled) 0.5f else 1f,
        animationSpec = tween(
            durationMillis = 250,
            easing = EaseInOut
        ),
        label = "alphaAnimation"
    )
    val shadowElevation by animateDpAsState(
        targetValue = if (disabled) 0.dp else 4.dp,
        animationSpec = tween(
            durationMillis = 250,
            easing = EaseInOut
        ),
        label = "shadowElevation"
    )
    // pointerInput(Unit) below never restarts, so its gesture loop would otherwise keep calling
    // the onClick from the first composition. This state always holds the latest lambda, or a
    // no-op while the button is disabled.
    val currentOnClick = rememberUpdatedState<() -> Unit>(if (disabled) ({}) else onClick)
    val backgroundColor by animateColorAsState(
        targetValue = when {
            // Disabled is checked first, so pressing a disabled button still shrinks it but keeps
            // the disabled color.
            disabled -> disabledColor
            isPressed.value || liked -> pressedColor
            else -> backgroundColor
        },
        animationSpec = tween(
            durationMillis = 250,
            easing = EaseInOut
        ),
        label = "backgroundColor"
    )
    // Order matters here. Scale affects everything after it, the unclipped shadow is drawn before
    // the clip so it shows outside the circle, and the background fills only the clipped circle.
    Box(
        modifier = modifier
            .size(50.dp)
            .scale(scale)
            .shadow(
                shadowElevation,
                CircleShape,
                clip = false,
                ambientColor = Color(0x99000000),
                spotColor = Color(0x99000000)
            )
            .clip(CircleShape)
            .background(backgroundColor)
            .pointerInput(Unit) {
                awaitEachGesture {
                    // The handler gets the state holder rather than its value, so the click lambda
                    // is read only when feedback actually runs.
                    PressGestureHandler(coroutineScope, isHovered, isPressed, currentOnClick)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.graphicsLayer { this.alpha = alpha },
            tint = tint
        )
    }
}

@Composable
fun LikeButton(
    disabled: Boolean,
    modifier: Modifier = Modifier,
    liked: Boolean,
    onClick: () -> Unit,
) {
    // Fixes the icon, a white tint and the brand theme colors; only the disabled color varies,
    // chosen by the current VariantSelector variant.
    CircleLikeStyleButton(
        disabled = disabled,
        liked = liked,
        onClick = onClick,
        modifier = modifier,
        iconRes = ResourceIds.likeIcon,
        tint = Color.White,
        backgroundColor = AppTheme.colors.brand,
        pressedColor = AppTheme.colors.brandPressed,
        disabledColor = when (VariantSelector.getVariant()) {
            Variant.Tabor -> Color(0xFFFFBFA7)
            else -> Color(0xFF8AD6C0)
        }
    )
}
