/*
 * Draws a full-width row with an icon followed by a title, both taken from resources. The two are
 * spaced 8dp apart and vertically centred. The title uses the theme's primary text colour and
 * subtitle style.
 */
package ui.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun SectionHeader(@StringRes titleRes: Int, @DrawableRes iconRes: Int) {
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
        // A null contentDescription leaves the icon out of accessibility services, so screen
        // readers announce only the title text.
        Image(painter = painterResource(id = iconRes), contentDescription = null)
        Text(
            text = stringResource(titleRes),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.subtitle,
        )
    }
}
