/*
 * Draws the profile header by stacking two layers in one full-width box: a centered title area and
 * a toolbar row of menu controls. Both layers start below the status bar. The title layer takes
 * the box's size, which comes from the row, and its 60dp side insets keep it clear of the row's
 * controls. Each layer sets its own content color through CompositionLocalProvider, so whatever
 * the lambdas draw picks up the header or toolbar colors without being passed them.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui2.LocalAppColors
import app.ui2.LocalAppTypography
import app.profile.menu.ProfileAction
import app.compose2.UserProfile2

@Composable
fun ProfileContent(
    isFriend: Boolean,
    profile: UserProfile2,
    onNavigate: (ProfileAction) -> Unit,
) {
    // The children share the top-start corner. Since matchParentSize children do not count toward
    // the box's size, the height here is set by the Row alone: the status bar inset plus 56dp.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Centered header laid over the toolbar row, kept clear of its side buttons
        Box(
            modifier = Modifier
                .matchParentSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 1.dp)
                .padding(horizontal = 60.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only content inside this provider gets the header content color and the app title
            // typography with its font size replaced. Text outside keeps the surrounding defaults.
            CompositionLocalProvider(
                LocalContentColor provides LocalAppColors.current.headerContent,
                LocalTextStyle provides LocalAppTypography.current.title.copy(
                    fontSize = with(LocalDensity.current) { 20.toSp() }
                )
            ) {
                // Receives only the profile, and it styles itself from the locals provided above.
                ProfileStateLambda(
                    profile = profile
                )
            }
        }
        // The row spans the full width, is exactly 56dp tall below the status bar, and centers its
        // children vertically with 4dp at each edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .height(56.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CompositionLocalProvider(
                LocalContentColor provides LocalAppColors.current.toolbarContent
            ) {
                // isFriend and onNavigate are passed through from the screen, so any menu choice
                // reaches the same callback as the error panel's button.
                BlockedProfileMenuLambda(
                    onNavigate = onNavigate,
                    isFriend = isFriend,
                    profile = profile
                )
            }
        }
    }
}
