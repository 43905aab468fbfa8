/*
 * Composable placeholder for an empty dialog list: the localized empty-list text, centered, in
 * body1 style.
 */
package app.dialogs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.StringIds

val dialogEmptyTextLambda: @Composable () -> Unit = {
    Text(stringResource(StringIds.dialog_list_empty_text), textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
}
