/*
 * Draws a rounded badge with an icon and a text label side by side, both tinted with the theme's
 * onBadgeBrand colour. Taps on it are reported through onClick.
 */
package ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.noRippleClickable
import resources.ResourceIds
import resources.StringIds
import app.theme.AppTheme

@Composable
fun FastSympathyBadge(
    onClick: () -> Unit = {},
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .background(
                color = Color(0x99999999).copy(0.6f),
                shape = RoundedCornerShape(8.dp)
            )
            .noRippleClickable { onClick() }
            .padding(8.dp)
    ) {
        Icon(
            painter = painterResource(ResourceIds.fastSympathyIcon),
            tint = AppTheme.colors.onBadgeBrand,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(StringIds.fastSympathyText),
            color = AppTheme.colors.onBadgeBrand,
            style = AppTheme.typography.caption
        )
    }
}
