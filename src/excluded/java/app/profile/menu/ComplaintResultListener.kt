/*
 * Reacts to the complaint screen's result. Unless it was canceled, a valid reason shows a
 * confirmation toast and forwards a ComplaintSent action, with the optional comment, to the
 * profile view model.
 */
package app.profile.menu

import android.os.Bundle
import android.widget.Toast
import ru.dalmenix.search.R
import app.data.UserViolationReason

class ComplaintResultListener(private val fragment: UserProfileFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        if (bundle.getBoolean("IS_CANCELED_EXTRA", false)) return
        // A missing or wrong-typed reason becomes null through the safe cast, so nothing is shown
        // or sent.
        val reason = bundle.getSerializable("REASON_DATA") as? UserViolationReason
        val comment = bundle.getString("COMMENT_DATA")
        if (reason != null) {
            Toast.makeText(fragment.requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
            fragment.viewModel.handle(UserProfileViewModel.Action.ComplaintSent(reason, comment))
        }
    }
}
