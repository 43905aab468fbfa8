/*
 * Shows a transparent Compose dialog asking the user to add a photo, and picks its message by the
 * Type stored in the fragment arguments. newInstance writes the type under ARG_TYPE, and
 * dialogType reads it back lazily when DrawDialog first runs. The positive button opens photo
 * uploading through TransitionManager, and the negative button opens the VIP screen. Both buttons
 * navigate first and then dismiss, and a close button is also shown.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf

import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.components.DialogDataVO
import ru.dalmenix.search2.core_ui.components.InfoDialogSurface
import ru.dalmenix.search2.core_ui.data.DialogVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import app.transition.TransitionManager

class AddPhotoDialog : ComposeTransparentDialogFragmentBridge() {
    /**
     * The type only chooses the message text. The title, buttons, image and actions are the same
     * for every value.
     */
    enum class Type {
        PHOTO, ALBUM, VOTE
    }

    /**
     * TransitionManager is obtained through ServiceDelegate by its class rather than being passed
     * in through the arguments.
     */
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * The safe cast yields null when the argument is missing or is not a Type. requireArguments
     * still throws if there are no arguments at all.
     */
    private val dialogType by lazy {
        requireArguments().getSerializable(ARG_TYPE) as? Type
    }

    @Composable
    override fun DrawDialog() {
        MainTheme {
            // When dialogType is null, nothing is drawn inside the theme.
            dialogType?.let { dialogType ->
                InfoDialogSurface(
                    DialogDataVO.InfoDialogVO(
                        DialogVO(
                            title = getString(R.string.photo_add_dialog_title),
                            message = when (dialogType) {
                                // This when is exhaustive over the enum, so adding a Type constant
                                // requires a new branch here.
                                Type.VOTE -> stringResource(R.string.photo_add_dialog_vote_message)
                                Type.PHOTO -> stringResource(R.string.photo_add_dialog_photo_message)
                                Type.ALBUM -> stringResource(R.string.photo_add_dialog_album_message)
                            },
                            positiveText = stringResource(R.string.photo_add_dialog_done_label),
                            negativeText = stringResource(R.string.base_buy_vip),
                            image = R.drawable.pic_dialog_photographer,
                            onDismissRequest = this::dismiss,
                            onNegativeButtonClick = {
                                transitionManager.openVip(requireActivity(), false)
                                dismiss()
                            },
                            onPositiveButtonClick = {
                                transitionManager.openUploadingPhotos(requireActivity(), 0)
                                dismiss()
                            }
                        )
                    ),
                    showCloseActionButton = true
                )
            }
        }
    }

    companion object {
        const val ARG_TYPE = "ARG_TYPE"

        /**
         * The enum is Serializable, so it fits in the bundle and is read back with getSerializable
         * in dialogType.
         */
        fun newInstance(type: Type): AddPhotoDialog {
            return AddPhotoDialog().apply {
                arguments = bundleOf(ARG_TYPE to type)
            }
        }
    }
}
