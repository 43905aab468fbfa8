/*
 * Shows an informational dialog whose message depends on a Type passed in the fragment's
 * arguments, drawn with Compose inside a transparent dialog fragment. newInstance puts the type
 * into the bundle, dialogType reads it back on first use, and DrawDialog builds the surface from
 * it. Every action button closes the dialog, and two of them first start a screen transition.
 */
package ru.dalmenix.search2.presentation.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge
import ru.dalmenix.search2.presentation.ui.DialogVO
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.ui.components.DialogDataVO
import ru.dalmenix.search2.presentation.ui.components.InfoDialogSurface
import app.transition.TransitionManager

class AddPhotoDialog : ComposeTransparentDialogFragmentBridge() {
    private val transitionManager: TransitionManager by ServiceDelegate()

    /**
     * Evaluated once on first access; requireArguments throws if no bundle was set, while a
     * missing or non-Type value gives null through the as? cast.
     */
    private val dialogType: Type? by lazy {
        requireArguments().getSerializable(ARG_TYPE) as? Type
    }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // Nothing is shown when the dialog was created without a type
            val type = dialogType ?: return@MainTheme
            InfoDialogSurface(
                data = DialogDataVO.InfoDialogVO(
                    DialogVO(
                        title = getString(R.string.photo_add_dialog_title),
                        bodyText = when (type) {
                            Type.VOTE -> stringResource(R.string.photo_add_dialog_vote_message)
                            Type.PHOTO -> stringResource(R.string.photo_add_dialog_photo_message)
                            Type.ALBUM -> stringResource(R.string.photo_add_dialog_album_message)
                        },
                        iconResource = R.drawable.pic_dialog_photographer,
                        onSingleButtonAction = {
                            dismiss()
                        },
                        singleButtonText = stringResource(R.string.photo_add_dialog_done_label),
                        onTwoButtonSecondaryAction = {
                            transitionManager.openUploadingPhotos(requireActivity(), 0L)
                            dismiss()
                        },
                        twoButtonSecondaryText = stringResource(R.string.base_buy_vip),
                        onTwoButtonPrimaryAction = {
                            transitionManager.openVip(requireActivity(), false)
                            dismiss()
                        },
                    )
                ),
                showNavBar = true,
            )
        }
    }

    enum class Type {
        PHOTO,
        ALBUM,
        VOTE,
    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"

        /**
         * Enums are Serializable, so bundleOf stores the type as a Serializable that dialogType
         * reads back with getSerializable.
         */
        fun newInstance(dialogType: Type) = AddPhotoDialog().apply {
            arguments = bundleOf(ARG_TYPE to dialogType)
        }
    }
}
