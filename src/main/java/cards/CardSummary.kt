/*
 * Shows what the payment costs as a title line, with an optional note under it; the composable
 * keeps no state and takes no taps.
 */
package cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * What the payment costs, above the saved cards: the amount with its currency, an optional icon
 * before it and an optional note below.
 */
@Composable
fun CardSummary(
    amount: String,
    currency: String,
    icon: Painter?,
    note: String?,
) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no icon the amount starts right at the column's left padding.
            if (icon != null) {
                Image(painter = icon, contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            }
            // Amount and currency are shown as given, with no formatting, joined by a space; e.g.
            // "499" and "RUB" give "499 RUB".
            Text(
                text = "$amount $currency",
                color = colors.textPrimary,
                style = LocalAppTypography.current.title,
            )
        }
        // The column's 4 dp spacing only shows when there is a note under the amount.
        if (note != null) {
            Text(
                text = note,
                color = colors.textSecondary,
                style = LocalAppTypography.current.caption,
            )
        }
    }
}
