/*
 * Draws a full-width call banner with a horizontal gradient background, one icon pinned to each
 * side and, centred between them, the title followed by the formatted call duration. Every colour
 * and icon comes from the resource id objects, so restyling is done there rather than here.
 */
package app.photo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import delegates.formatDuration
import resources.DimenIds
import resources.ResourceIds

/**
 * Private, with defaults of "Name" and 0, so it can be called with no arguments; duration is
 * passed unchanged to formatDuration together with the current context.
 */
@Composable
private fun Calling(title: String = "Name", duration: Long = 0) {
    // Background comes before padding in the modifier chain, so the gradient also fills the 8 dp
    // by 5 dp padding area; the banner takes the full width and only as much height as its content
    // needs.
    Box(
        Modifier
            .background(
                Brush.horizontalGradient(
                    listOf(
                        colorResource(id = DimenIds.callingGradientStart),
                        colorResource(id = DimenIds.callingGradientEnd)
                    )
                )
            )
            .padding(horizontal = 8.dp, vertical = 5.dp)
            .fillMaxWidth()
            .wrapContentHeight(), contentAlignment = Alignment.TopStart
    ) {
        // Each child sets its own alignment, which overrides the box's TopStart default, so this
        // icon sits at the vertical centre of the start edge.
        Icon(
            painter = painterResource(id = ResourceIds.callingStartIcon),
            contentDescription = null,
            Modifier.align(Alignment.CenterStart),
            tint = colorResource(id = DimenIds.callingIconTint)
        )
        Row(
            Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(title, color = colorResource(id = DimenIds.callingText))
            // A fixed 6 dp gap keeps the title and the duration apart.
            Spacer(Modifier.size(6.dp))
            Text(
                formatDuration(duration, LocalContext.current),
                color = colorResource(id = DimenIds.callingText)
            )
        }
        Icon(
            painter = painterResource(id = ResourceIds.callingEndIcon),
            contentDescription = null,
            Modifier.align(Alignment.CenterEnd),
            tint = colorResource(id = DimenIds.callingIconTint)
        )
    }
}
