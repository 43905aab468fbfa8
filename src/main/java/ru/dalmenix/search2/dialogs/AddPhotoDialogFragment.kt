/*
 * Shows a themed Compose info dialog about photo moderation whose message depends on the
 * DialogType it was created with. newInstance stores the type in the arguments bundle, and
 * dialogType reads it back lazily the first time DrawDialog runs. The done button opens photo
 * upload and the extra button opens the VIP screen through the ScreenNavigator service, each then
 * dismissing the dialog; the close action only dismisses.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.base.DialogVO
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import app.delegates.ServiceDelegate
import resources.ResourceIds
import resources.ResourceIds3
import app.services.ScreenNavigator
import app.theme.AppTheme

class AddPhotoDialogFragment : ComposeTransparentDialogFragmentBridge() {

    /**
     * requireArguments throws if the fragment has no arguments, while a missing or non-DialogType
     * value gives null through the safe cast, so creating the fragment through newInstance is what
     * guarantees a type.
     */
    private val dialogType: DialogType? by lazy {
        requireArguments().getSerializable(
            ARG_TYPE
        ) as? DialogType
    }
    private val transitionManager: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    @Composable
    override fun DrawDialog() {
        AppTheme {
            // When dialogType is null nothing is drawn inside the theme, so the fragment shows an
            // empty transparent surface instead of crashing.
            dialogType?.let { type ->
                ModernDialogSurface(InfoDialogVO(DialogVO(
                    title = getString(ResourceIds3.dialog_photo_moderation_hint_dialog_title),
                    message = when (type) {
                        DialogType.PHOTO -> stringResource(ResourceIds3.dialog_photo_moderation_hint_dialog_description_photo)
                        DialogType.ALBUM -> stringResource(ResourceIds3.dialog_photo_moderation_hint_dialog_description_album)
                        DialogType.VOTE -> stringResource(ResourceIds3.dialog_photo_moderation_hint_dialog_description_vote)
                    },
                    pictureId = ResourceIds.ic_photos_illustration,
                    doneLabel = stringResource(ResourceIds3.dialog_photo_moderation_hint_dialog_action_next),
                    extLabel = stringResource(ResourceIds3.dialog_photo_moderation_hint_dialog_action_vip),
                    extTonal = true,
                    closeAction = this::dismiss,
                    doneAction = {
                        transitionManager.openPhotoUpload(requireActivity(), 0L)
                        dismiss()
                    },
                    extAction = {
                        transitionManager.openVip(requireActivity())
                        dismiss()
                    }
                )))
            }
        }
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"

        /**
         * The enum is Serializable, which is why it can go straight into bundleOf and be read back
         * with getSerializable under the same ARG_TYPE key.
         */
        fun newInstance(dialogType: DialogType): AddPhotoDialogFragment {
            return AddPhotoDialogFragment().apply {
                arguments = bundleOf(ARG_TYPE to dialogType)
            }
        }
    }

    enum class DialogType {
        PHOTO, ALBUM, VOTE
    }
}
