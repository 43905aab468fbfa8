/*
 * Opens the confirmation activity with the given message passed under the "key_message" extra.
 */
package vkui

import android.content.Context
import android.content.Intent
import com.vk.api.sdk.ui.VKConfirmationActivity

class ConfirmationLauncher(val context: Context, val message: String) : Runnable {
    override fun run() {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
        context.startActivity(
            Intent(context, VKConfirmationActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("key_message", message)
        )
    }
}
