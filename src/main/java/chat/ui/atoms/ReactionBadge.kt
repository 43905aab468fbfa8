/*
 * Renders one reaction as a rounded pill holding its symbol and the reacting profile's avatar. The
 * two colors of the pair swap roles between background and avatar when inverted. A visibility flag
 * set shortly after composition drives a springy scale on the symbol, but only when animateScale
 * is enabled. Taps report the symbol only when the reaction's isOwner flag is set.
 */
package chat.ui.atoms

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chat.action.ReactionVO
import components.profiles.ProfileImageSimple
import kotlinx.coroutines.delay

@Composable
fun ReactionBadge(
    reaction: ReactionVO,
    colors: Pair<Color, Color>,
    inverted: Boolean = false,
    animateScale: Boolean = false,
    withShadow: Boolean = false,
    textSize: Dp = 18.dp,
    avatarSize: Dp = 20.dp,
    onClick: (String) -> Unit
) {
    // When not inverted, the first color fills the badge and the second goes to the avatar.
    // Inverting swaps them.
    val backgroundColor = if (inverted) colors.second else colors.first
    val isVisible = remember { mutableStateOf(false) }
    // The target starts at 0, so the symbol grows from nothing. A damping ratio of 0.4 makes it
    // overshoot past 1 before settling into a bounce.
    val scale by animateFloatAsState(if (isVisible.value) 1f else 0f, spring(dampingRatio = 0.4f, stiffness = 300f))

    // Starts the appear animation shortly after the reaction is shown
    LaunchedEffect(reaction) { delay(50); isVisible.value = true }

    // The shadow comes before background and clip, so the later clip does not cut it off. Placing
    // clickable after clip keeps its ripple inside the circle.
    Row(
        modifier = Modifier
            .then(if (withShadow) Modifier.shadow(1.dp, CircleShape, clip = false, ambientColor = Color(0xcc000000), spotColor = Color(0xcc000000)) else Modifier)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .clickable(enabled = reaction.isOwner) { onClick(reaction.symbol) }
            .padding(3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The line height equals the font size, so the row is no taller than the symbol itself.
        Text(
            fontSize = with(LocalDensity.current) { textSize.toSp() },
            lineHeight = with(LocalDensity.current) { textSize.toSp() },
            modifier = Modifier.then(if (animateScale) Modifier.scale(scale) else Modifier),
            text = reaction.symbol
        )
        Spacer(Modifier.width(4.dp))
        // The avatar receives whichever pair color the background did not use.
        ProfileImageSimple(reaction.fromProfile, avatarSize, CircleShape, if (inverted) colors.first else colors.second)
    }
}
