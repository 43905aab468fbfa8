/*
 * Shows a dialog holding a single OK text button. Tapping the button or dismissing the dialog
 * calls onDismiss, and onShown runs when the dialog content is composed.
 */
package app.auth.screen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog

@Composable
internal fun DismissibleSheet(
    onDismiss: () -> Unit,
    onShown: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        // Keyed on Unit, so onShown runs once per composition of the content and not on each
        // recomposition.
        LaunchedEffect(Unit) {
            onShown()
        }
        TextButton(onClick = onDismiss) {
            Text(stringResource(android.R.string.ok))
        }
    }
}
