/*
 * Draws one badge as a rounded, padded row with an optional icon, chosen from the badge type by
 * iconFor, followed by the badge text. The icon and text share the theme's badge text color, and
 * the text's first character is capitalized.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun BadgeView(
    badge: BadgeModel
) {
    Row(
        modifier = Modifier
            .background(
                color = Color(0x99B1B1B1),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val icon = iconFor(badge.type)
        // Interest badges and the unknown zodiac sign have no icon, so the row holds only the text
        // and no gap.
        if (icon != null) {
            // With a null content description, the text is the badge's only accessible label.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = AppTheme.colors.badgeText,
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        Text(
            text = badge.text.replaceFirstChar { it.uppercase() },
            color = AppTheme.colors.badgeText,
            style = AppTheme.typography.caption,
        )
    }
}
