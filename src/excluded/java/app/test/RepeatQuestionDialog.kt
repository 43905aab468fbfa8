/*
 * Shows the repeat-question dialog through Compose inside AppTheme; both callbacks passed to the
 * content just dismiss this fragment.
 */
package app.test

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.dialog.TransparentDialogFragment
import app.ui.calling.AppTheme

class RepeatQuestionDialog : TransparentDialogFragment() {

    @Composable
    override fun renderContent() {
        val state = q6.b_2.c(contentState, currentComposer)
        AppTheme {
            RepeatQuestionDialogContent(state, ::dismiss, ::dismiss)
        }
    }
}
