/*
 * Shows IgnoredProfileCard inside a full-width ProfileCardContainer, passing profile, enabled and
 * onUnignore straight through.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import g2.Modifier
import i0.fillMaxWidth
import profile.ui.ProfileCardContainer
import zz.UserProfile2

@Composable
fun ProfileUnignoreContent(
    profile: UserProfile2,
    enabled: Boolean,
    onUnignore: () -> Unit,
) {
    ProfileCardContainer(
        content = { IgnoredProfileCard(profile, enabled, onUnignore) },
        modifier = Modifier.fillMaxWidth(),
    )
}
