/*
 * Draws a card-shaped row that works as one button and calls the moderation callback when tapped.
 * The left column shows ProgressSummary for the given weight, and a right-pointing chevron sits at
 * the end.
 */
package app.profile.block

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.callbacks.ModerationCallback
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppShapes
import app.util.Spacer
import ru.dalmenix.search.R

@Composable
fun ChevronSection(weight: Float, callback: ModerationCallback) {
    // The background and clip come before clickable, so the press ripple stays inside the card
    // shape. The padding comes after, so the padded edge is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.cardBackground, LocalAppShapes.current.card)
            .clip(LocalAppShapes.current.card)
            .clickable(role = Role.Button, onClick = callback)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the column take all the width left after the 2dp spacer and the 20dp
        // icon, which pushes the chevron to the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.text) {
                ProgressSummary(weight)
            }
        }
        Spacer(Modifier.width(2.dp))
        // The icon has no content description because it is decorative; the row itself carries the
        // Button role for accessibility.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right_20),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.iconTint
        )
    }
}
