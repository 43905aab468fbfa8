package app.feed6

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.delegates.dpToPx

/**
 * Converts dp sizes to pixels for views built in code, and opens links in the browser.
 */
object DpConverter {

    fun dpToPx(context: Context, dp: Int): Int = dp.dpToPx(context)

    /**
     * Hands the url to whatever app views it. A context that is not an activity starts it as a new
     * task.
     */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link.
        }
    }
}
