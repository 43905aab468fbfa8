/*
 * Handles a choice in the notification-sound dialog. It stores the chosen sound for message
 * notifications, saves the settings, updates the sound label and plays a preview of the sound.
 */
package app.settings

import android.content.DialogInterface
import android.media.RingtoneManager
import android.net.Uri
import android.widget.TextView
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.NotificationsSettings

class SoundChoiceListener(val fragment: NotificationsSettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // If the fragment has no view, the click does nothing and nothing is saved.
        if (fragment.view != null) {
            val soundText = fragment.requireView().findViewById<TextView>(R.id.sound_text)
            // Index 0 picks the sound bundled in the app's raw resources. Any other index picks
            // the system default notification sound.
            val uri = if (which == 0) Uri.parse("android.resource://" + fragment.context!!.packageName + "/raw/income_message_global") else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationsSettings = fragment.notificationsSettings
            notificationsSettings!!.sounds().put(NotificationsSettings.NotificationType.Message, uri)
            notificationsSettings.save()
            if (uri.equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))) soundText.setText(R.string.settings_notifications_sound_default) else soundText.setText(R.string.settings_notifications_sound_special)
            // getRingtone can return null, so the preview is simply skipped in that case.
            val rn = RingtoneManager.getRingtone(fragment.context, uri)
            rn?.play()
        }
    }

}
