/*
 * A composable that wraps the update-required dialog content in the app theme. It passes the
 * version, the whatsNew text and both callbacks through unchanged.
 */
package app.dialog

import androidx.compose.runtime.Composable

@Composable
fun showUpdateDialog(
    version: String,
    whatsNew: String,
    onUpdateClick: () -> Unit,
    onDismiss: () -> Unit
) {
    AppTheme {
        UpdateRequiredDialogContent(
            onUpdateClick = onUpdateClick,
            onDismiss = onDismiss,
            version = version,
            whatsNew = whatsNew
        )
    }
}
