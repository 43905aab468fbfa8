/*
 * Shows a fixed login-error dialog with a title, a message and one OK button. The OK button and
 * any dismiss request, such as a back press or a tap outside, both call onDismiss.
 */
package authorization.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import ru.dalmenix.search.R

@Composable
internal fun DismissibleDialog(
    onDismiss: () -> Unit,
    onShown: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            AppDialog(
                title = stringResource(id = R.string.activity_authorization_dialog_error_title),
                text = stringResource(id = R.string.activity_authorization_dialog_error_text),
                actions = listOf(
                    AppDialogActionButton(
                        text = stringResource(id = R.string.tabor_dialog_ok),
                        action = onDismiss
                    )
                )
            )
            LaunchedEffect(key1 = true) {
                // The constant key means this fires once each time the dialog enters composition,
                // not on recompositions.
                onShown()
            }
        }
    )
}
