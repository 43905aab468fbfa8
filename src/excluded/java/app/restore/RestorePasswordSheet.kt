/*
 * Shows RestoreContent in a transparent dialog under AppTheme, with its close callback dismissing
 * this sheet.
 */
package app.restore

import androidx.compose.runtime.Composable
import app.dialog.TransparentDialogFragment
import app.ui.calling.AppTheme

class RestorePasswordSheet : TransparentDialogFragment() {
    @Composable
    override fun renderContent() {
        AppTheme {
            RestoreContent(onClose = DismissAction(this@RestorePasswordSheet))
        }
    }

    /**
     * Passed as onClose, and invoking it dismisses the held sheet.
     */
    internal class DismissAction(private val receiver: RestorePasswordSheet) : () -> Unit {
        override fun invoke() {
            receiver.dismiss()
        }
    }
}
