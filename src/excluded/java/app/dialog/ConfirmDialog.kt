/*
 * Shows the call-permission-forbidden content in the app theme. Its dismiss action and its call
 * action both just close the dialog.
 */
package app.dialog

import androidx.compose.runtime.Composable

class ConfirmDialog : ComposeDialogFragment() {

    @Composable
    override fun RenderContent() {
        AppTheme {
            CallPermissionForbidDialogContent(
                onDismiss = ::dismiss,
                onCall = ::dismiss
            )
        }
    }

    private val message by lazy { arguments?.getString("message") }
}
