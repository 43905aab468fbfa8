/*
 * Shows a themed info dialog that suggests adding a photo, with an optional message taken from the
 * fragment arguments. newInstance stores the text under "ARG_TEXT", and DrawDialog reads it back
 * lazily through dialogText. The positive button posts a result bundle with EXTRA_ADD_PHOTO set to
 * true before it dismisses. The negative button and an outside dismiss both close the dialog
 * without posting a result.
 */
package ru.dalmenix.search2.activities.userprofile

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.InfoDialogSurface
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.dialogs.InfoDialog
import ru.dalmenix.search2.setResult

class NoPhotosErrorDialog : InfoDialog() {

    companion object {
        /**
         * Result key that is set to true only by the positive button; no other path writes it.
         */
        const val EXTRA_ADD_PHOTO = "extra.ADD_PHOTO"

        /**
         * With the default empty text, the dialog shows no message, because DrawDialog turns blank
         * text into null.
         */
        fun newInstance(dialogText: String = ""): NoPhotosErrorDialog {
            return NoPhotosErrorDialog().apply {
                arguments = bundleOf(
                    "ARG_TEXT" to dialogText
                )
            }
        }
    }

    /**
     * requireArguments throws if the fragment was not built through newInstance, and a missing key
     * falls back to the given default.
     */
    private val dialogText by lazy {
         requireArguments().getString("ARG_TEXT", "")
    }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            InfoDialogSurface(
                dialogData = DialogDataVO.InfoDialogVO(
                    DialogVO(
                        title = getString(R.string.user_profile_heart_hint_title),
                        message = dialogText!!.ifBlank { null },
                        image = R.drawable.pic_dialog_photographer,
                        onDismissRequest = this::dismiss,
                        onPositiveButtonClick = {
                            // Tell the caller that the user chose to add a photo
                            setResult(bundleOf(EXTRA_ADD_PHOTO to true))
                            dismiss()
                        },
                        positiveText = getString(R.string.user_profile_heart_add_photo),
                        negativeText = getString(R.string.base_later),
                        onNegativeButtonClick = this::dismiss
                    )
                )
            )
        }
    }
}
