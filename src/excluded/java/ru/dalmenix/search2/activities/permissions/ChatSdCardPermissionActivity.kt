/*
 * Shows the permission screen for chat SD card access. It picks the storage permissions to request
 * by Android version and hands them, with text and icon resources, to PermissionActivity through
 * getConfig.
 */
package ru.dalmenix.search2.activities.permissions

import android.Manifest
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import resources.ResourceIds
import resources.ResourceIds3

@StabilityInferred(parameters = 0)
class ChatSdCardPermissionActivity: PermissionActivity() {
    companion object {
        /**
         * Chosen once, when the companion is first loaded. API 33 and up asks only for
         * READ_MEDIA_IMAGES, API 28 to 32 only for read access, and older versions also ask for
         * write access.
         */
        private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Uses getString, so it must be called only after the activity has its context.
     */
    override fun getConfig(): Config = Config(
        permissions = permissions,
        title = getString(ResourceIds3.permission_activity__chat_sdcard_title),
        description = getString(ResourceIds3.permission_activity__chat_sdcard_description),
        grantButton = getString(ResourceIds3.permission_activity__chat_sdcard_button),
        iconResId = ResourceIds.ic_permission_chat_sdcard,
        iconHeight = ResourceIds.ic_permission_chat_sdcard
    )
}
