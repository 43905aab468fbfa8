/*
 * Renders the hide-profile settings screen as a centered, padded column of two explanatory texts
 * and one button. The public composable only forwards its arguments to a private one, which reads
 * the state's progress flag and end date. Clicks go straight to onPressButton, so the caller
 * performs the toggle, and the button is disabled while isLoading is true.
 */
package app.settings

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
import app.ui.components.PrimaryButton
import resources.ResourceIds3
import ru.dalmenix.search2.data.HideProfileStateData

@Composable
fun HideProfileContent(data: HideProfileStateData, isLoading: Boolean, onPressButton: () -> Unit) {
    Content(data = data, isLoading = isLoading, onPressButton = onPressButton)
}

@Composable
private fun Content(data: HideProfileStateData, isLoading: Boolean, onPressButton: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(16.dp)
    ) {
        Text(
            text = stringResource(ResourceIds3.strAcsHideInfo),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        // The end date is formatted with the elapsed-time pattern string and passed as the format
        // argument of the ban-info text.
        Text(
            text = stringResource(id = ResourceIds3.strAcsBanInfo, data.endDate.toString(stringResource(id = ResourceIds3.strFormatElapsedTime)) ?: ""),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )

        PrimaryButton(
            text = if (data.progress) {
                stringResource(ResourceIds3.strAcsBtnUnhide)
            } else {
                stringResource(ResourceIds3.strAcsBtnHide)
            },
            enabled = !isLoading,
            onClick = onPressButton
        )
    }
}
