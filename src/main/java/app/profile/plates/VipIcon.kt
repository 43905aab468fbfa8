/*
 * Shows a VIP icon that fades and rotates in and out as visible changes. An effect copies visible
 * into a MutableTransitionState. A transition built on that state drives alpha (1 or 0) and
 * rotation (0 or 30 degrees) through keyframe specs. The current alpha and rotation are applied
 * through a graphics-layer block.
 */
package app.profile.plates

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import flavor.AppFlavor
import ru.dalmenix.search.R

@Composable
fun VipIcon(
    visible: Boolean,
    modifier: Modifier,
    borderless: Boolean,
) {
    val sizeDp: Dp = 40.dp
    // The state starts at false, so an icon that is visible at first still animates in rather than
    // appearing at once.
    val visibleState = remember {
        MutableTransitionState(false)
    }
    // The effect restarts whenever visible changes, and each run sets the transition's new target.
    LaunchedEffect(key1 = visible) {
        VipIconVisibilityCollector(visibleState, visible).collect()
    }
    val transition = rememberTransition(visibleState, label = "UserAvatarVipIcon")
    val alpha by transition.animateFloat(
        transitionSpec = { keyframes(VipAlphaKeyframes(0, this)) },
    ) { if (it) 1f else 0f }
    val rotation by transition.animateFloat(
        transitionSpec = { keyframes(VipRotationKeyframes(0, this)) },
    ) { if (it) 0f else 30f }
    // Почти прозрачную иконку не рисуем
    if (alpha <= 0.01f) return
    // In dark theme the border is always hidden. In light theme borderless decides, but
    // AppFlavor.current must be non-null or composition throws.
    val hideBorder = if (!isSystemInDarkTheme()) {
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
        borderless
    } else {
        true
    }
    val painter = painterResource(id = R.drawable.ic_vip)
    var iconModifier = modifier.size(sizeDp)
    if (!hideBorder) {
        iconModifier = iconModifier.border(1.dp, Color(0xFFFFEBE4), CircleShape)
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = iconModifier.graphicsLayer(VipIconLayerBlock(alpha, rotation)),
    )
}
