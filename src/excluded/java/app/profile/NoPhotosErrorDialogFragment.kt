/*
 * Shows an add-photo dialog whose message text comes from a string argument set by newInstance,
 * inside MainTheme and built from a DialogVO. The done button forwards a bundle with
 * "extra.ADD_PHOTO" set to true to this fragment's target through forwardFragmentResult and then
 * dismisses. The close and extra buttons only dismiss. Arguments must exist before DrawDialog
 * reads dialogText; newInstance sets them.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.delegates.forwardFragmentResult
import app.theme.MainTheme
import app.ui.components.DialogContent
import app.ui.components.showDialog
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.resources.R

class NoPhotosErrorDialogFragment : InfoDialogFragment() {
    private val dialogText by lazy {
        // Read lazily on first use; requireArguments throws when no bundle was set, and a missing
        // key gives the empty string.
        requireArguments().getString(ARG_TEXT, "")
    }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // A blank text becomes a null message, so "" or "  " yields a dialog without message
            // text.
            val data = DialogVO(
                title = getString(R.string.blogAddPhoto),
                message = dialogText!!.takeIf { it.isNotBlank() },
                pictureId = R.mipmap.ic_no_photos,
                closeAction = { dismiss() },
                doneLabel = getString(R.string.takePhoto),
                doneAction = {
                    forwardFragmentResult(
                        targetFragment = this@NoPhotosErrorDialogFragment,
                        fragmentResult = bundleOf("extra.ADD_PHOTO" to true)
                    )
                    dismiss()
                },
                extLabel = getString(R.string.yes),
                extAction = { dismiss() }
            )

            showDialog(DialogContent.DialogWrapper(data = data))
        }
    }

    companion object {
        private const val ARG_TEXT = "ARG_TEXT"

        /**
         * Creating the dialog this way is what puts ARG_TEXT in the arguments that dialogText
         * later reads.
         */
        fun newInstance(dialogText: String): NoPhotosErrorDialogFragment {
            return NoPhotosErrorDialogFragment().apply {
                arguments = bundleOf(ARG_TEXT to dialogText)
            }
        }
    }
}
