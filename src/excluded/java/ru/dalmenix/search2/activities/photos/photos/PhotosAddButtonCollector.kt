/*
 * Handles a tap on the add-photos control. It disables the control, and when albumId is nonzero it
 * lets the presenter refuse further photos. Otherwise it opens the uploading screen for the
 * current album. The control is re-enabled on both return paths.
 */
package ru.dalmenix.search2.activities.photos.photos

import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment

class PhotosAddButtonCollector(
    private val fragment: PhotosFragment
) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        fragment.binding.addPhotosView.isEnabled = false

        // Outside the default album the presenter decides whether more photos may be added
        if (fragment.albumId != 0L &&
            !fragment.presenter.canUserAddOtherPhotos(fragment.requireActivity(), AddPhotoDialogFragment.Type.PHOTO)
        ) {
            fragment.binding.addPhotosView.isEnabled = true
            return
        }

        // The activity is null once the fragment is detached; then nothing opens, but the control
        // is still re-enabled below.
        fragment.activity?.let { activity ->
            fragment.transitionManager.openUploadingPhotos(activity, fragment.albumId)
        }
        fragment.binding.addPhotosView.isEnabled = true
    }
}
