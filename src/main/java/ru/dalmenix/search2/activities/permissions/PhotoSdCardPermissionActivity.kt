/*
 * Builds the permission dialog for reading photos from storage. The permission list is fixed once,
 * from the API level, when the companion object loads. buildDialogConfig passes that list, the
 * three state texts and one icon, used in both icon slots, to PermissionDialogConfig.
 */
package ru.dalmenix.search2.activities.permissions

import android.Manifest
import android.os.Build
import ru.dalmenix.search.R

class PhotoSdCardPermissionActivity : BasePermissionActivity() {

    override fun buildDialogConfig(): PermissionDialogConfig {
        val enabledText = getString(R.string.dialog_photo_sdcard_permission_enabled_text)
        val disabledText = getString(R.string.dialog_photo_sdcard_permission_disabled_text)
        val dontAskText = getString(R.string.dialog_photo_sdcard_permission_dont_ask_text)
        return PermissionDialogConfig(
            permissions,
            enabledText,
            disabledText,
            dontAskText,
            R.drawable.ic_permission_chat_sdcard,
            R.drawable.ic_permission_chat_sdcard,
        )
    }

    companion object {
        /**
         * Same storage permissions per API level as ChatSdCardPermissionActivity.
         */
        @JvmField
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 only the image-reading media permission is requested.
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 to 32 ask for read access alone; below API 28 the write permission is
            // requested as well.
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
