/*
 * Shows an information block made of a title and a body text, where isMale chooses which body
 * string is shown. With large fonts the texts are centered in a column and no icon is shown.
 * Otherwise the texts sit on the left, beside a tinted 60dp icon. Because it is declared on
 * ColumnScope, it can only be called inside a Column's content.
 */
package app.velsavik.configuration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ru.dalmenix.search.R

@Composable
fun ColumnScope.MaxLimitCard(isMale: Boolean) {
    // The layout is chosen from the theme's large-font flag rather than from the available width.
    if (AppTheme.isLargeFont()) {
        // The stacked layout gives the text the full width. TextAlign.Center keeps wrapped lines
        // centered, not only the text blocks.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                stringResource(R.string.profile_day_configuration_max_title),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
            // isMale only switches between the male and female body strings. The title is the same
            // in both cases.
            Text(
                stringResource(
                    if (isMale) {
                        R.string.profile_day_configuration_male_max_text
                    } else {
                        R.string.profile_day_configuration_female_max_text
                    }
                ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text column take whatever width the spacer and icon leave, so
            // long text wraps instead of pushing the icon off screen.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    stringResource(R.string.profile_day_configuration_max_title),
                    style = AppTheme.typography.title,
                )
                Text(
                    stringResource(
                        if (isMale) {
                            R.string.profile_day_configuration_male_max_text
                        } else {
                            R.string.profile_day_configuration_female_max_text
                        }
                    ),
                    style = AppTheme.typography.body,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The icon reserves 104dp in total: 60dp of size plus 22dp of padding on each side.
            // Together with the 8dp spacer, that leaves the text the row width minus 112dp. The
            // icon is decorative, so it has no content description.
            Icon(
                painter = painterResource(R.drawable.service_profile_day_symbol),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 22.dp)
                    .size(60.dp),
                tint = AppTheme.colors.icon
            )
        }
    }
}
