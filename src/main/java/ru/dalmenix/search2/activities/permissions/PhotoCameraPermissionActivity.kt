/*
 * Supplies the camera permission dialog setup for taking photos. The base activity gets the
 * permission list, three localized texts and the same camera icon twice.
 */
package ru.dalmenix.search2.activities.permissions

import android.Manifest
import ru.dalmenix.search.R

class PhotoCameraPermissionActivity : BasePermissionActivity() {

    override fun buildDialogConfig(): PermissionDialogConfig {
        val enabledText = getString(R.string.dialog_photo_camera_permission_enabled_text)
        val disabledText = getString(R.string.dialog_photo_camera_permission_disabled_text)
        val dontAskText = getString(R.string.dialog_photo_camera_permission_dont_ask_text)
        return PermissionDialogConfig(
            permissions,
            enabledText,
            disabledText,
            dontAskText,
            R.drawable.pic_camera,
            R.drawable.pic_camera,
        )
    }

    companion object {
        @JvmField
        val permissions = listOf(Manifest.permission.CAMERA)
    }
}
