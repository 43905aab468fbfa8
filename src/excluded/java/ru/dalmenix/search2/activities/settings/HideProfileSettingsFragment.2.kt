package ru.dalmenix.search2.activities.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButton
import ru.dalmenix.search2.data.HideProfileStateData

/**
 * Takes non-null data, so callers render this only after the state has loaded.
 */
@Composable
internal fun Content(
    data: HideProfileStateData,
    loading: Boolean,
    onToggle: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.settings_hide_profile_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // The end date is formatted with the app date pattern; a null result becomes an empty
        // string.
        Text(
            text = stringResource(
                R.string.settings_hide_profile_end_date_format,
                data.endDate.toString(stringResource(R.string.base_date_format)) ?: "",
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )

        // Disabled while a load or toggle runs, so a second toggle cannot start before the first
        // ends. When progress is true the label offers disabling, otherwise enabling.
        PrimaryButton(
            enabled = !loading,
            text = if (data.progress) stringResource(R.string.settings_hide_profile_disable)
            else stringResource(R.string.settings_hide_profile_enable),
            onClick = onToggle,
        )
    }
}
