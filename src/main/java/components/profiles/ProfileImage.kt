/*
 * Shows a profile photo, or the gender-based fallback when avatarUrl is null, at a fixed size
 * clipped to the given shape, and reports readiness through onLoaded.
 */
package components.profiles

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import app.base.ProfileVo

@Composable
fun ProfileImage(
    profile: ProfileVo,
    size: Dp,
    shape: Shape,
    onLoaded: () -> Unit,
) {
    if (profile.avatarUrl == null) {
        // With nothing to load, onLoaded runs once from an effect keyed on Unit instead of on
        // every recomposition.
        LaunchedEffect(Unit) {
            onLoaded()
        }
        NoAvatarImage(
            profile = profile,
            modifier = Modifier.requiredSize(size).clip(shape),
        )
    } else {
        // onLoaded is called only on success, so a failed load never reports.
        AsyncImage(
            model = profile.avatarUrl,
            contentDescription = null,
            modifier = Modifier.requiredSize(size).clip(shape),
            onSuccess = {
                onLoaded()
            },
        )
    }
}
