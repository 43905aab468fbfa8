/*
 * Shows at most one dialog driven by dialogState, plus a separate login-error dialog. Both dialog
 * states get onDialogDismiss attached through withAction before they are drawn. Any other state,
 * including null, draws nothing. The login-error dialog depends only on loginError, so it can
 * appear together with a state dialog.
 */
package authorization.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog

@Composable
internal fun AuthDialogHost(
    dialogState: DialogState?,
    loginError: Boolean,
    onDialogDismiss: () -> Unit,
    onLoginErrorDismiss: () -> Unit,
    onDialogShown: () -> Unit,
    onLoginErrorShown: () -> Unit,
) {
    when (dialogState) {
        is DialogState.InfoState -> {
            val state = dialogState.copy(
                dialogData = dialogState
                    .dialogData
                    .withAction(onDialogDismiss)
            )
            // When closeAction is null, a remembered no-op is used instead, so a back press or a
            // tap outside does nothing.
            Dialog(
                onDismissRequest = state.dialogData.closeAction ?: remember { {} },
                content = {
                    InfoDialog(dialogData = state.dialogData)
                    LaunchedEffect(key1 = state) {
                        onDialogShown()
                    }
                }
            )
        }
        is DialogState.TextInputState -> {
            TextDialog(
                dialogState = dialogState.copy(
                    dialogData = dialogState
                        .dialogData
                        .withAction(onDialogDismiss)
                )
            )
        }
        else -> Unit
    }
    if (loginError) {
        DismissibleDialog(
            onDismiss = onLoginErrorDismiss,
            onShown = onLoginErrorShown
        )
    }
}
