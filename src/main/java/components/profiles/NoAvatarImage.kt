/*
 * Draws a fallback avatar for a profile with no photo, picking the painter from the profile's
 * gender and cropping it to the bounds set by the caller's modifier.
 */
package components.profiles

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.base.ProfileVo
import ru.dalmenix.search2.data.enums.Gender
import app.theme.AppTheme

@Composable
fun NoAvatarImage(
    profile: ProfileVo,
    modifier: Modifier = Modifier,
) {
    // Any other gender value falls to the anonymous image; each !! throws if that theme image is
    // null.
    val icon = when (profile.gender) {
        Gender.Male -> AppTheme.images.avatarMale!!
        Gender.Female -> AppTheme.images.avatarFemale!!
        else -> AppTheme.images.avatarAnonymous!!
    }
    Image(
        painter = icon,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
