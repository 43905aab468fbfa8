/*
 * Shows a themed confirmation dialog for deleting the account, titled with the delete-account
 * header and a picture. The done button (labelled cancel) and the close action only dismiss it.
 * The extra action (labelled delete) sends a result through forwardFragmentResult and then
 * dismisses, so it is the sole path that reports anything to the caller.
 */
package app.deleteprofile

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.delegates.forwardFragmentResult
import app.theme.AppTheme
import app.ui.components.DialogVO
import app.ui.components.ModernDialog
import app.base.DialogVO as DialogContent
import resources.Drawables
import resources.Strings
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge

class DeleteApprovalDialog : ComposeTransparentDialogFragmentBridge() {
    @Composable
    override fun DrawDialog() {
        AppTheme {
            val dialogData = DialogContent(
                title = getString(Strings.delete_account_header),
                message = getString(Strings.restore),
                doneLabel = getString(Strings.cancel),
                doneAction = this::dismiss,
                extLabel = getString(Strings.delete),
                closeAction = this::dismiss,
                extAction = {
                    val resultData = bundleOf()
                    forwardFragmentResult(resultData)
                    dismiss()
                },
                pictureId = Drawables.empty_screen_lower
            )

            // Built inside AppTheme so the dialog picks up the app theme.
            ModernDialog(DialogVO.InfoDialogVO(dialogData))
        }
    }

}
