/*
 * Handles a popup permission that has no runtime permission entry, so the config carries an empty
 * list and only the first text. MiuiPopupChecker decides whether the permission is granted. It
 * answers true when the ro.miui.ui.version.name property is missing or blank, or when a reflective
 * lookup fails. The settings opener tries a vendor permission editor first and then the app
 * details screen.
 */
package ru.dalmenix.search2.activities.permissions

import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import ru.dalmenix.search.R

class WebRtcLockScreenPermissionActivity : BasePermissionActivity() {
    override fun buildDialogConfig(): PermissionDialogConfig {
        val enabledText = getString(R.string.dialog_webrtc_lock_screen_permission_enabled_text)
        return PermissionDialogConfig(
            emptyList(),
            enabledText,
            "",
            "",
            R.drawable.pic_dialog_secure,
            0,
        )
    }

    override fun isPermissionGranted(): Boolean {
        return MiuiPopupChecker.isPopupAllowed(this)
    }

    override fun openPermissionSettings() {
        // The editor is addressed by a custom action with the app's uid and package name as
        // extras. Any exception on start, not only a missing activity, triggers the fallback.
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
            putExtra("extra_package_uid", Process.myUid())
            putExtra("extra_pkgname", packageName)
        }
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            try {
                val alternativeIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:$packageName")
                }
                startActivity(alternativeIntent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    object MiuiPopupChecker {
        fun isPopupAllowed(context: Context): Boolean {
            var value: String? = null
            try {
                // SystemProperties is a hidden class, so the property is read by reflection. Any
                // failure, including a null result failing the String cast, leaves value null.
                value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, "ro.miui.ui.version.name") as String
            } catch (ex: Exception) {
                // Do nothing
            }
            // A missing or blank property means this check does not apply, so the popup is treated
            // as allowed.
            if (value == null || value.isBlank()) return true
            try {
                val appOpsMgr = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Looks up checkOpNoThrow with an int op code reflectively; the op code below is
                // passed exactly as given.
                val method = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                val result = method.invoke(appOpsMgr, 10020, Process.myUid(), context.packageName) as Int
                // Only MODE_ALLOWED counts as granted; every other returned mode yields false.
                return result == AppOpsManager.MODE_ALLOWED
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Reached only after a reflection or cast failure, which is also treated as allowed.
            return true
        }
    }

    companion object {
        const val requestCode = 0
    }
}
