/*
 * Handles the full-screen-intent permission, which is not a runtime permission, so the config
 * passes an empty permission list and only the first text. Instead of checking a permission list,
 * the overridden check asks NotificationManager. The overridden opener sends the user to the
 * matching system screen and falls back to the app details screen when that screen is missing.
 */
package ru.dalmenix.search2.activities.permissions

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import ru.dalmenix.search.R

class FullScreenPermissionActivity : BasePermissionActivity() {

    override fun buildDialogConfig(): PermissionDialogConfig {
        val enabledText = getString(R.string.dialog_full_screen_permission_enabled_text)
        return PermissionDialogConfig(
            emptyList(),
            enabledText,
            "",
            "",
            R.drawable.pic_dialog_fullscreen,
            0,
        )
    }

    override fun isPermissionGranted(): Boolean {
        // canUseFullScreenIntent exists only from API 34 (UPSIDE_DOWN_CAKE), so on older releases
        // this check always reports granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.canUseFullScreenIntent()
        } else {
            true
        }
    }

    override fun openPermissionSettings() {
        // Catches any exception from openFullScreenSettings, including one from its fallback
        // start, and only prints it, so the activity does not crash.
        try {
            openFullScreenSettings(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        fun openFullScreenSettings(activity: FullScreenPermissionActivity) {
            // On API 34 and newer the per-app full-screen-intent screen is targeted through a
            // package: URI. Older releases get the app's notification settings, with the package
            // passed in EXTRA_APP_PACKAGE.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
            } else {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                }
            }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the application details screen
                val alternativeIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                // Only ActivityNotFoundException leads here; if this start also fails, the
                // exception propagates to the caller.
                activity.startActivity(alternativeIntent)
            }
        }
    }
}
