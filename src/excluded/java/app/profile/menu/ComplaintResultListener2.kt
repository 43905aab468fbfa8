/*
 * Handles the complaint dialog's fragment result for a UserProfileFragment. A canceled dialog
 * sends Ignore; otherwise a readable violation reason shows a confirmation toast and sends
 * Complain with the optional comment.
 */
package app.profile.menu

import android.os.Bundle
import android.widget.Toast
import ru.dalmenix.search.R
import app.data.UserViolationReason

class ComplaintResultListener2(private val fragment: UserProfileFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, data: Bundle) {
        val isCanceled = data.getBoolean("IS_CANCELED_EXTRA", false)
        if (isCanceled) {
            this.fragment.viewModel.send(UserProfileViewModel.Action.Ignore)
        } else {
            val obj = data.getSerializable("REASON_DATA")
            // A missing or wrongly typed REASON_DATA gives null, and then nothing is shown or
            // sent.
            val reason = if (obj is UserViolationReason) obj else null
            val msg = data.getString("COMMENT_DATA")
            if (reason != null) {
                Toast.makeText(this.fragment.requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                this.fragment.viewModel.send(UserProfileViewModel.Action.Complain(reason, msg))
            }
        }
    }
}
