package profiles

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.base.ProfileVo

/**
 * The profile's name in the current text style, followed by its age when showAge is true.
 */
@Composable
fun renderName(profile: ProfileVo, showAge: Boolean) {
    Text(text = if (showAge) "${profile.name}, ${profile.age}" else profile.name)
}
