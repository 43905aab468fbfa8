/*
 * Returns true when voice permissions are already granted. Otherwise it launches
 * ChatVoicePermissionActivity and returns false at once.
 */
package chat

import android.content.Intent
import ru.dalmenix.search2.activities.permissions.BasePermissionActivity
import ru.dalmenix.search2.activities.permissions.ChatVoicePermissionActivity

internal class VoicePermissionCheckRef(private val receiver: ChatFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        val permissions = ChatVoicePermissionActivity.permissions
        val context = receiver.requireContext()
        if (BasePermissionActivity.hasPermissions(context, permissions)) return true
        val intent = Intent(receiver.getContext(), ChatVoicePermissionActivity::class.java)
        // A negative request code means no result comes back, so the outcome is only seen on a
        // later check.
        receiver.startActivityForResult(intent, -1)
        return false
    }
}
