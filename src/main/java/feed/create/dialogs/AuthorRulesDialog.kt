/*
 * Renders a themed Compose info dialog about author rules that offers to start a post. Its message
 * is built from an HTML string resource, and its picture depends on the active app variant. The
 * message link and the done button each send the caller a Bundle holding one flag and then dismiss
 * the dialog. The close action only dismisses. Callers read the Bundle through the companion
 * readers, since the keys are private.
 */
package feed.create.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface as DialogContentView
import app.delegates.VariantSelector
import app.delegates.forwardFragmentResult
import html.rememberHtmlAnnotatedString
import resources.R
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import app.theme.AppTheme as MainTheme

class AuthorRulesDialog : ComposeTransparentDialogFragmentBridge() {

    companion object {

        private const val EXTRA_OPEN_CREATE_POST = "extra.OPEN_CREATE_POST"
        private const val EXTRA_OPEN_RULES = "extra.OPEN_RULES"

        /**
         * Reads the flag set by the done button and returns false when the key is absent, as in a
         * Bundle that holds only EXTRA_OPEN_RULES set to true.
         */
        fun shouldOpenCreatePost(data: Bundle): Boolean {
            return data.getBoolean(EXTRA_OPEN_CREATE_POST, false)
        }

        /**
         * Reads the flag set by the message link. Each result this dialog sends sets exactly one
         * flag, so at most one of the two readers returns true for it.
         */
        fun shouldOpenRules(data: Bundle): Boolean {
            return data.getBoolean(EXTRA_OPEN_RULES, false)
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
            val title = getString(R.string.author_rules_title)
            val message = rememberHtmlAnnotatedString(
                html = getString(R.string.author_rules_link),
                fontWeight = FontWeight.W500,
            )
            val actionText = getString(R.string.create_post_action)
            DialogContentView(
                data = InfoDialogVO(
                    DialogVO(
                        title = title,
                        message = message,
                        pictureId = iconRes,
                        closeAction = { dismiss() },
                        // Tapping the link in the message asks the caller to show the rules
                        messageAction = {
                            val data = bundleOf(EXTRA_OPEN_RULES to true)
                            forwardFragmentResult(data)
                            dismiss()
                        },
                        doneLabel = actionText,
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
