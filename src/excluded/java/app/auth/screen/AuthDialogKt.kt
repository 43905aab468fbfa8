/*
 * Shows the auth screen's dialogs from a DialogState. An info state opens a Dialog with
 * InfoDialogContent, a text input state goes to ComposeCallAction, and any other state, including
 * null, shows nothing. The dismissible sheet is handled separately by its own flag.
 */
package app.auth.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import app.compose.profile.ComposeCallAction
import app.dialog2.DialogState

@Composable
fun AuthDialog(
    dialogState: DialogState?,
    showDismissibleSheet: Boolean,
    onDialogDismiss: () -> Unit,
    onLoginErrorDismiss: () -> Unit,
    onDialogShown: () -> Unit,
    onLoginErrorShown: () -> Unit,
) {
    when (dialogState) {
        is DialogState.InfoState -> {
            val dialogData =
                dialogState.dialogData.withAction(onDialogDismiss)
            val infoState =
                DialogState.InfoState(
                    dialogData =
                        dialogData,
                )
            // With no closeAction, a dismiss request calls an empty lambda, so tapping outside or
            // pressing back leaves the dialog open.
            val _onDismissRequest = dialogData.closeAction ?: {}
            Dialog(
                onDismissRequest = _onDismissRequest,
            ) {
                InfoDialogContent(
                    onDialogShown = onDialogShown,
                    state = infoState,
                )
            }
        }

        is DialogState.TextInputState -> {
            ComposeCallAction(
                dialogState.copy(
                    dialogData = dialogState.dialogData.withAction(onDialogDismiss),
                ),
            )
        }

        else -> {}
    }
    // This is checked after the when block, so the sheet can appear together with either dialog.
    if (showDismissibleSheet) {
        DismissibleSheet(
            onDismiss = onLoginErrorDismiss,
            onShow = onLoginErrorShown,
        )
    }
}
