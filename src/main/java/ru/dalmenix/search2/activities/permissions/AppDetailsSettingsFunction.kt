/*
 * Opens the system application-details settings screen for the receiver activity's own package, so
 * this can be passed anywhere a no-argument callback is expected.
 */
package ru.dalmenix.search2.activities.permissions

import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppDetailsSettingsFunction(
    private val receiver: BasePermissionActivity
) : Function0<Unit> {

    override fun invoke() {
        with(receiver) {
            val uri = Uri.fromParts("package", packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            startActivity(intent)
        }
    }
}
