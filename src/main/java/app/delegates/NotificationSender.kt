package app.delegates

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

/**
 * Plays one notification sound while the app is in the foreground, in place of a posted
 * notification. A message for the chat that is already open gets the default notification sound.
 */
class NotificationSender private constructor(private val context: Context, private val soundUri: Uri) {

    /**
     * Does nothing when the sound cannot be opened.
     */
    fun play() {
        RingtoneManager.getRingtone(context, soundUri)?.play()
    }

    companion object {
        @JvmStatic
        fun withSound(context: Context, soundUri: Uri) = NotificationSender(context.applicationContext, soundUri)

        @JvmStatic
        fun forOpenChat(context: Context) =
            NotificationSender(context.applicationContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    }
}
