/*
 * Draws one reaction as a clickable circular pill: its label, a 4dp gap, then its icon. Selection
 * swaps the two colors between background and icon tint. Fifty milliseconds after composition,
 * visibleState turns true, which springs a scale from 0 to 1. That scale is applied to the label
 * only when isEnabled. updates adds a dark shadow, and clicks pass the reaction back only when
 * reaction.isClickable.
 */
package chat.atoms

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.wrappers2.ReactionIcon
import kotlinx.coroutines.delay
import reactions.CardBrand

@Composable
fun ReactionBadge(
    reaction: CardBrand,
    colors: Pair<Color, Color>,
    isSelected: Boolean,
    isEnabled: Boolean,
    updates: Boolean,
    smallTextSize: Float,
    iconSize: Float,
    onClick: (CardBrand) -> Unit
) {
    // The state is not keyed on reaction, so a new reaction restarts the effect below but finds
    // the value already true, and the scale does not replay.
    val visibleState = remember { mutableStateOf(false) }
    // A damping ratio below 1 makes the scale overshoot past 1 before settling, giving a bounce.
    val visible = animateFloatAsState(
        targetValue = if (visibleState.value) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.4f, stiffness = 300f)
    )
    LaunchedEffect(reaction) {
        delay(50)
        visibleState.value = true
    }
    val backgroundColor = if (isSelected) colors.second else colors.first

    // With colors (A, B): unselected gives background A and tint B; selected gives background B
    // and tint A.
    val iconTint = if (isSelected) colors.first else colors.second
    // Order matters: the shadow comes before background and clip so it draws outside the clipped
    // circle. Clip precedes clickable so the ripple stays round, and padding comes last so the 3dp
    // margin is still clickable.
    val modifier = Modifier
        .then(
            if (updates) {
                Modifier.shadow(
                    elevation = 1.dp,
                    shape = CircleShape,
                    clip = false,
                    ambientColor = Color(0xCC000000),
                    spotColor = Color(0xCC000000)
                )
            } else {
                Modifier
            }
        )
        .background(backgroundColor, CircleShape)
        .clip(CircleShape)
        .clickable(
            enabled = reaction.isClickable,
            onClick = { onClick(reaction) }
        )
        .padding(3.dp)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // smallTextSize is treated as dp and converted to sp, so the text keeps the same pixel
        // size whatever the system font scale.
        val fontSize = with(LocalDensity.current) { smallTextSize.dp.toSp() }
        Text(
            text = reaction.label,
            modifier = if (isEnabled) Modifier.scale(visible.value) else Modifier,
            fontSize = fontSize,
            lineHeight = fontSize
        )
        Spacer(
            modifier = Modifier
                .width(4.dp)
        )
        ReactionIcon(reaction.icon, iconSize.dp, CircleShape, iconTint)
    }
}
