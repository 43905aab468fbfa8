/*
 * Draws one material Tab with a label and, for a positive count, a rounded badge. Tab gets the
 * selection flag and click callback, so the caller decides which tab is selected. The label and
 * badge are centred together in a row 44 dp high and at least 120 dp wide.
 */
package ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.applyCenteredLineHeight

@Composable
fun NavigationTab(
    label: String,
    selected: Boolean,
    labelStyle: TextStyle,
    labelSelectedStyle: TextStyle,
    badgeCount: Int?,
    badgeStyle: TextStyle,
    onClick: () -> Unit
) {
    Tab(
        selected = selected,
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier.height(44.dp).widthIn(min = 120.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                maxLines = 1,
                style = if (selected) labelSelectedStyle else labelStyle
            )

            // The badge is shown only for a positive count
            val badge = badgeCount?.takeIf { it > 0 }
            if (badge != null) {
                // The 4 dp gap comes only with the badge, so a tab without a badge has no trailing
                // space.
                Spacer(Modifier.width(4.dp))
                // An 18 dp height with a 9 dp corner radius makes the badge a circle at its
                // minimum width and a pill when wider text stretches it; it is also moved up by 1
                // dp.
                Box(
                    modifier = Modifier
                        .height(18.dp)
                        .widthIn(min = 18.dp)
                        .offset(y = -(1).dp)
                        .background(color = AppTheme.colors.badgeBackground, shape = RoundedCornerShape(9.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = if (badge > 99) "+99" else badge.toString(),
                        modifier = Modifier.padding(horizontal = 2.dp),
                        style = badgeStyle.applyCenteredLineHeight()
                    )
                }
            }
        }
    }
}
