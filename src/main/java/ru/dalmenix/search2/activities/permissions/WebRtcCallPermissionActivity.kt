/*
 * Supplies the call permission dialog setup. CALL_PHONE and READ_PHONE_STATE are listed together
 * so both go through one dialog, which uses three localized texts and the same call icon twice.
 */
package ru.dalmenix.search2.activities.permissions

import android.Manifest
import ru.dalmenix.search.R

class WebRtcCallPermissionActivity : BasePermissionActivity() {

    override fun buildDialogConfig(): PermissionDialogConfig {
        val enabledText = getString(R.string.dialog_webrtc_call_permission_enabled_text)
        val disabledText = getString(R.string.dialog_webrtc_call_permission_disabled_text)
        val dontAskText = getString(R.string.dialog_webrtc_call_permission_dont_ask_text)
        return PermissionDialogConfig(
            permissions,
            enabledText,
            disabledText,
            dontAskText,
            R.drawable.ic_call_24,
            R.drawable.ic_call_24,
        )
    }

    companion object {
        @JvmField
        val permissions = listOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
    }
}
