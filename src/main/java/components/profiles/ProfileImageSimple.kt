/*
 * Draws a profile avatar at a fixed size, clipped to the given shape. When the profile has an
 * avatar URL, Coil loads it asynchronously; otherwise NoAvatarImage is drawn.
 */
package components.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.base.ProfileVo
import app.theme.AppTheme
import coil.compose.AsyncImage

@Composable
fun ProfileImageSimple(profile: ProfileVo, size: Dp, shape: Shape, color: Color = AppTheme.colors.placeholder) {
    when {
        // Null, empty and whitespace-only URLs all take this branch, so no image load is started
        // for them.
        profile.avatarUrl.isNullOrBlank() -> NoAvatarImage(profile, Modifier.requiredSize(size).clip(shape))
        else -> Box(modifier = Modifier
            .size(size)
            .background(color, shape)) {
            // The shape-filled background color shows wherever this image draws nothing, for
            // example before loading completes.
            AsyncImage(model = profile.avatarUrl, contentDescription = null, modifier = Modifier.requiredSize(size).clip(shape))
        }
    }
}
