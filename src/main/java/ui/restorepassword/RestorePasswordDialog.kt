package ui.restorepassword

import androidx.compose.runtime.Composable
import app.ui.components.DialogVO
import app.ui.components.ModernDialogSurface as SearchDialogSurface
import app.base.DialogVO as DialogData
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import app.theme.AppTheme as MainTheme

/**
 * Asks before interrupting recovery. onCancelConfirmed runs only from the done action.
 */
class RestorePasswordDialog(
    private val onCancelConfirmed: ()->Unit
) : ComposeTransparentDialogFragmentBridge() {
    @Composable
    override fun DrawDialog() {
        MainTheme {
            // Close and reject only dismiss. Done calls onCancelConfirmed first and then
            // dismisses.
            SearchDialogSurface(
                DialogVO.InfoDialogVO(
                    DialogData(
                        title = getString(ResourceIds3.recovery_process_will_be_interrupted),
                        pictureId = ResourceIds.interrupt_dialog_image,
                        closeAction = ::dismiss,
                        doneLabel = getString(ResourceIds3.interrupt),
                        doneAction = {
                            onCancelConfirmed()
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
