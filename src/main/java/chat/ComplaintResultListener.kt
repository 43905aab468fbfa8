/*
 * Handles the complaint dialog's fragment result. A cancelled dialog still ignores the user. A
 * submitted one shows a toast and sends the complaint with its reason and comment.
 */
package chat

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.data.UserViolationReason

internal class ComplaintResultListener(private val fragment: ChatFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, data: Bundle) {
        val cancelled = data.getBoolean("IS_CANCELED_EXTRA", false)
        if (cancelled) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch(viewModel.launchContext) { viewModel.ignoreUser() }
            return
        }
        // If the reason is missing or has the wrong type, handling stops silently, with no toast
        // and no complaint.
        val reason = data.getSerializable("REASON_DATA") as? UserViolationReason ?: return
        val message = data.getString("COMMENT_DATA")

        Toast.makeText(fragment.requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
        val viewModel = fragment.viewModel
        // Both launches run in viewModelScope with the view model's own launchContext.
        viewModel.viewModelScope.launch(viewModel.launchContext) { viewModel.sendComplaint(reason, message) }
    }
}
