/*
 * Supplies the microphone permission dialog setup for voice calls. The base activity gets the
 * permission list, three localized texts and the same mic icon twice.
 */
package ru.dalmenix.search2.activities.permissions

import android.Manifest
import ru.dalmenix.search.R

class WebRtcVoicePermissionActivity : BasePermissionActivity() {

    override fun buildDialogConfig(): PermissionDialogConfig {
        val enabledText = getString(R.string.dialog_webrtc_voice_permission_enabled_text)
        val disabledText = getString(R.string.dialog_webrtc_voice_permission_disabled_text)
        val dontAskText = getString(R.string.dialog_webrtc_voice_permission_dont_ask_text)
        return PermissionDialogConfig(
            permissions,
            enabledText,
            disabledText,
            dontAskText,
            R.drawable.pic_mic,
            R.drawable.pic_mic,
        )
    }

    companion object {
        @JvmField
        val permissions = listOf(Manifest.permission.RECORD_AUDIO)
    }
}
