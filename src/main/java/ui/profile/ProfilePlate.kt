/*
 * Draws a profile plate: a bottom-aligned row with "name, age" and the city, plus a round accent
 * button with an icon in the bottom-end corner. The hidden flag drives two delayed fades. The text
 * row fades out completely, while the button's icon only dims to half. Clicks on the button go to
 * onClick whether or not the plate is hidden.
 */
package ui.profile

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.base.ProfileVo

import resources.DimenIds
import resources.ResourceIds

import app.theme.AppTheme
import app.ui.calling.ThemeColors2.withDefaultTextStyle

@Composable
internal fun ProfilePlate(
    hidden: Boolean = false,
    profile: ProfileVo?,
    flipped: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // When hidden flips, this waits 250 ms and then fades over 250 ms, so the text is fully
    // transparent 500 ms after the change; showing again uses the same delay.
    val outerAlpha = animateFloatAsState(
        targetValue = if (hidden) 0f else 1f,
        animationSpec = tween(250, delayMillis = 250, easing = EaseInOut),
        label = "alphaAnimation"
    )
    // This starts 100 ms after the outer fade and stops at 0.5, so the button dims only after the
    // text is mostly gone and never vanishes.
    val innerAlpha = animateFloatAsState(
        targetValue = if (hidden) 0.5f else 1f,
        animationSpec = tween(250, delayMillis = 350, easing = EaseInOut),
        label = "alphaAnimation"
    )

    // The text row and the button share this box; the button comes second, so it draws on top at
    // the bottom end.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Alpha only hides the row from view: it still takes its full layout space while hidden.
        Row(
            modifier = Modifier
                .alpha(outerAlpha.value)
                .padding(horizontal = 34.dp)
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Both texts share one style built here; each sets its own size and color.
            TextStyle(fontWeight = FontWeight.Normal, letterSpacing = 0.1.sp).withDefaultTextStyle().let {
                // A null profile shows empty text, while the button still shows; long names are
                // cut to one line with an ellipsis.
                Text(
                    text = profile?.let { "${it.name}, ${it.age}" } ?: "",
                    color = colorResource(DimenIds.plateNameText),
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = it
                )

                Spacer(modifier = Modifier.width(16.dp))

                // The city uses a smaller font (16 sp versus 18 sp), and this offset lifts it by 1
                // dp within the bottom-aligned row.
                Text(
                    text = profile?.city ?: "",
                    modifier = Modifier.offset(0.dp, (-1).dp),
                    color = colorResource(DimenIds.plateCityText),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = it
                )
            }

        }

        // The source is remembered so it survives recomposition; with indication set to null, taps
        // show no ripple.
        val source = remember { MutableInteractionSource() }
        // Modifier order matters here: clickable comes first, so the touch area includes the 8 dp
        // outer padding. Alpha comes after the background, so the accent circle stays opaque and
        // only the icon dims.
        Box(
            modifier = Modifier
                .clickable(interactionSource = source, indication = null, role = Role.Button, onClick = onClick)
                .padding(end = 8.dp, bottom = 8.dp)
                .background(color = AppTheme.colors.accent, shape = CircleShape)
                .alpha(innerAlpha.value)
                .padding(6.dp)
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.TopStart,
        ) {

            // When flipped is set, the icon is turned upside down by a 180-degree rotation; it has
            // no content description.
            Icon(
                painter = painterResource(ResourceIds.plateIcon),
                contentDescription = null,
                modifier = Modifier.rotate(if (flipped) 180f else 0f),
                tint = colorResource(DimenIds.plateIconTint)
            )
        }
    }
}
