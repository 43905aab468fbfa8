/*
 * Shows a themed two-button info dialog whose title, message and button labels come from four
 * string resources. Only the positive button sends a fragment result, and it does so before
 * closing. The close action and the negative button just dismiss.
 */
package tests.question

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.delegates.forwardFragmentResult
import app.theme.AppTheme as MainTheme
import app.ui.components.DialogVO
import app.ui.components.ModernDialog
import app.base.DialogVO as DialogData
import resources.ResourceIds3
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge

class RepeatTestQuestionDialog : ComposeTransparentDialogFragmentBridge() {
    @Composable
    override fun renderContent() {
        MainTheme {
            val title = getString(ResourceIds3.repeat_question)
            val message = getString(ResourceIds3.repeat_question_description)
            val negativeTitle = getString(ResourceIds3.repeat_question_no)
            val positiveTitle = getString(ResourceIds3.repeat_question_yes)
            // The done action calls forwardFragmentResult with an empty bundle before dismissing,
            // so the caller learns only that the user confirmed. Closing or choosing the negative
            // label sends no result.
            ModernDialog(
                data = DialogVO.InfoDialogVO(
                    DialogData(title, message, closeAction = ::dismiss, doneLabel = positiveTitle, doneAction = {
                        forwardFragmentResult(bundleOf())
                        dismiss()
                    }, extLabel = negativeTitle, extAction = ::dismiss)
                )
            )
        }
    }

}
