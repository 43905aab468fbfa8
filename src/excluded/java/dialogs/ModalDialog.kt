/*
 * Opens a dialog without the platform's default width limit and fills it with ThemedBox. The same
 * dismiss callback goes to both the dialog and the box.
 */
package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun showDialog(
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        ThemedBox(
            onDismiss = onDismiss
        )
    }
}
