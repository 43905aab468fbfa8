/*
 * Builds a Compose dialog whose optional message text comes from fragment arguments set by
 * newInstance. The done button sends a result through setResult and then dismisses, while the
 * close and later buttons only dismiss.
 */
package ru.dalmenix.search2.activities.userprofile

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import app.ui.components.DialogVO as DialogDataVO
import app.ui.components.ModernDialogSurface
import app.base.DialogVO
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.setResult

class NoPhotosErrorDialogFragment : InfoDialogFragment() {
    companion object {
        private const val ARG_TEXT = "ARG_TEXT"

        /**
         * Result key; it is set to true only when the done button is pressed, and other exits send
         * no result.
         */
        const val EXTRA_ADD_PHOTO = "extra.ADD_PHOTO"

        /**
         * The empty default gives no message line, because DrawDialog maps blank text to null.
         */
        fun newInstance(dialogText: String = ""): NoPhotosErrorDialogFragment {
            val fragment = NoPhotosErrorDialogFragment()
            fragment.arguments = bundleOf(ARG_TEXT to dialogText)
            return fragment
        }
    }

    /**
     * requireArguments throws if the fragment was created without arguments, so create it through
     * newInstance.
     */
    private val dialogText by lazy { requireArguments().getString(ARG_TEXT, "") }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // Title, picture and button labels come from resources; only the message varies.
            val dialog = DialogVO(
                title = getString(R.string.user_profile_heart_hint_title),
                message = if (dialogText.isBlank()) null else dialogText,
                pictureId = R.drawable.pic_dialog_photographer,
                closeAction = ::dismiss,
                doneLabel = getString(R.string.user_profile_heart_add_photo),
                doneAction = {
                    setResult(bundleOf(EXTRA_ADD_PHOTO to true))
                    dismiss()
                },
                extLabel = getString(R.string.base_later),
                extAction = ::dismiss
            )

            // Wraps the base dialog data in the info variant that ModernDialogSurface renders.
            ModernDialogSurface(DialogDataVO.InfoDialogVO(dialog))
        }
    }
}
