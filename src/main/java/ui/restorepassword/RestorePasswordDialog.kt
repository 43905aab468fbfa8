package ui.restorepassword

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.delegates.forwardFragmentResult
import app.ui.components.DialogVO
import app.ui.components.ModernDialogSurface as SearchDialogSurface
import app.base.DialogVO as DialogData
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import app.theme.AppTheme as MainTheme

/**
 * Asks before interrupting recovery. Only the done action forwards a result, so it still reaches
 * the caller after the dialog is recreated.
 */
class RestorePasswordDialog : ComposeTransparentDialogFragmentBridge() {
    @Composable
    override fun DrawDialog() {
        MainTheme {
            // Close and reject only dismiss. Done forwards an empty result first and then
            // dismisses.
            SearchDialogSurface(
                DialogVO.InfoDialogVO(
                    DialogData(
                        title = getString(ResourceIds3.recovery_process_will_be_interrupted),
                        pictureId = ResourceIds.interrupt_dialog_image,
                        closeAction = ::dismiss,
                        doneLabel = getString(ResourceIds3.interrupt),
                        doneAction = {
                            forwardFragmentResult(bundleOf())
                            dismiss()
                        },
                        extLabel = getString(ResourceIds3.reject),
                        extAction = {
                            dismiss()
                        }
                    )
                )
            )
        }
    }
}
