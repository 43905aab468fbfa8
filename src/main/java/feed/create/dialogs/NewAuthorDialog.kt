/*
 * Shows a themed info dialog for a new author, with a done button, an extra button and a close
 * action, and a picture chosen by the active app variant. Only the done button sends a result: a
 * Bundle with EXTRA_OPEN_CREATE_POST set to true, sent before the dialog dismisses. The extra
 * button and the close action only dismiss, so the caller receives no Bundle in those cases.
 */
package feed.create.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface as DialogContentView
import app.delegates.VariantSelector
import app.delegates.forwardFragmentResult
import resources.R
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import app.theme.AppTheme as MainTheme

class NewAuthorDialog : ComposeTransparentDialogFragmentBridge() {

    companion object {

        private const val EXTRA_OPEN_CREATE_POST = "extra.OPEN_CREATE_POST"

        /**
         * Returns true only for a Bundle carrying the done button's flag. Any other Bundle,
         * including an empty one, gives false.
         */
        fun shouldOpenCreatePost(data: Bundle): Boolean {
            return data.getBoolean(EXTRA_OPEN_CREATE_POST, false)
        }
    }

    @Composable
    override fun renderContent() {
        MainTheme {
            val iconRes = if (VariantSelector.isMintVariant()) {
                R.drawable.dialog_picture_mint
            } else {
                R.drawable.dialog_picture
            }
            val title = getString(R.string.post_new_author_dialog_title)
            val message = getString(R.string.post_new_author_dialog_message)
            // The cancel text becomes extLabel below, and the shared create-post text becomes the
            // done button's label.
            val buttonText = getString(R.string.post_new_author_dialog_cancel_action)
            val actionText = getString(R.string.create_post_action)
            DialogContentView(
                data = InfoDialogVO(
                    DialogVO(
                        title = title,
                        message = message,
                        pictureId = iconRes,
                        closeAction = { dismiss() },
                        doneLabel = actionText,
                        extLabel = buttonText,
                        extAction = { dismiss() },
                        doneAction = {
                            val data = bundleOf(EXTRA_OPEN_CREATE_POST to true)
                            forwardFragmentResult(data)
                            dismiss()
                        },
                    ),
                ),
            )
        }
    }
}
