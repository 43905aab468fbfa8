package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * A yes/no question over the screen. The positive button runs onPositive; the negative button,
 * back and a tap outside run onDismiss. The caller removes it from composition to close it.
 */
@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    positiveButton: String,
    negativeButton: String,
    onPositive: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onPositive) { Text(positiveButton) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(negativeButton) } },
    )
}
