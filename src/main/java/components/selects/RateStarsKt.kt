/*
 * Shows a row of five star toggle buttons in which every star up to and including rating is lit.
 * Tapping any star passes that star's position to onRateChange. The row changes only when the
 * caller feeds that value back in as rating.
 */
package components.selects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.DimenIds
import resources.ResourceIds

@Composable
fun RateStars(
    rating: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onRateChange: (rating: Int) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        (1..5).forEach { index ->
            val checked = index <= rating

            // Whichever direction the button toggles, only index is forwarded. With rating 3,
            // tapping star 3 reports 3 again and tapping star 5 reports 5, so no tap here yields
            // 0.
            IconToggleButton(
                checked = checked,
                enabled = enabled,
                onCheckedChange = {
                    onRateClick(onRateChange, index, it)
                },
            ) {
                // Lit stars use the checked icon tinted with the theme's primary colour, and the
                // other stars use the unchecked icon with its tint resource. Each icon is 48dp,
                // and the icons are spaced 6dp apart.
                Icon(
                    painter = painterResource(
                        if (checked) ResourceIds.starChecked else ResourceIds.starUnchecked
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp),
                    tint = if (checked) MaterialTheme.colors.primary else colorResource(DimenIds.starUncheckedTint)
                )
            }
        }
    }
}

/**
 * Drops the toggle flag b and reports only the tapped star's position.
 */
private fun onRateClick(onCheckedChange: (Int) -> Unit, index: Int, b: Boolean) {
    onCheckedChange(index)
}
