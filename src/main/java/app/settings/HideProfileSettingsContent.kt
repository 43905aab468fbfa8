/*
 * Renders the hide-profile settings panel: a description, an end date formatted with the app's
 * date pattern, and a primary button whose label depends on data.progress. The button only
 * forwards clicks to onDone and is disabled while isHidden is true. The text styles come from
 * ThemeColors2's local on-surface typography.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.PrimaryButton
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.HideProfileStateData

@Composable
fun HideProfileContent(
    data: HideProfileStateData,
    isHidden: Boolean,
    onDone: () -> Unit
) {
    // Children are left-aligned and spaced 16dp apart inside 16dp padding, while each text centers
    // its own lines.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.settings_hide_profile_description),
            textAlign = TextAlign.Center,
            style = ThemeColors2.localOnSurface.current.body,
        )
        // endDate is formatted with the base_date_format pattern and inserted into the end-date
        // format string, with an empty string as the elvis fallback.
        Text(
            text = stringResource(
                id = R.string.settings_hide_profile_end_date_format,
                data.endDate.toString(stringResource(id = R.string.base_date_format)) ?: ""
            ),
            textAlign = TextAlign.Center,
            style = ThemeColors2.localOnSurface.current.caption
        )
        PrimaryButton(
            text = if (data.progress) {
                stringResource(id = R.string.settings_hide_profile_disable)
            } else {
                stringResource(id = R.string.settings_hide_profile_enable)
            },
            onClick = { onDone() },
            enabled = !isHidden
        )

    }
}
