/*
 * Draws a profile avatar filling its slot with 8 dp padding and 16 dp rounded corners. The
 * supplied bitmap is used when present; when it is null, a default drawable is chosen by the
 * profile's gender. When isFalse(enabled) holds, a half-transparent black layer with an icon is
 * stacked over the avatar. The avatar and the overlay are drawn one after the other in the same
 * parent, so the overlay paints on top.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.delegates.isFalse
import resources.ResourceIds
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

// ---------------------------------------------------------------------------
// Avatar content
// ---------------------------------------------------------------------------

@Composable
private fun AvatarContent(
    painter: BitmapPainter?,
    info: ProfileData.ProfileInfo,
    enabled: Boolean?,
) {
    val avatarModifier = Modifier
        .fillMaxSize()
        .padding(8.dp)
        .clip(RoundedCornerShape(16.dp))

    // A null painter falls back to a bundled drawable: Gender.Female picks the female avatar, and
    // every other gender value gets the male one.
    val resolvedPainter: Painter = painter
        ?: painterResource(
            id = when (info.gender) {
                Gender.Female -> ResourceIds.avatarFemale
                else -> ResourceIds.avatarMale
            }
        )
    Image(painter = resolvedPainter, contentDescription = null, modifier = avatarModifier)

    // Darkened overlay with a centered icon on top of the avatar
    if (isFalse(enabled)) {
        // The overlay repeats the avatar's fill, padding and clip so that it covers exactly the
        // image area; change both modifier chains together.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The explicit Center alignment overrides the Box's TopStart setting for this icon
            // only.
            Image(
                painter = painterResource(id = ResourceIds.overlayIcon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
