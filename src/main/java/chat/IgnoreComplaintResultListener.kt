/*
 * Maps two boolean flags from a fragment result to the next step. Ignore alone ignores the user at
 * once. Complaint opens ComplaintReasonOptions under one of two request keys, chosen by whether
 * ignore was also set.
 */
package chat

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.dialog.ComplaintReasonOptions
import app.delegates.showWithResultKey
import kotlinx.coroutines.launch

internal class IgnoreComplaintResultListener(private val fragment: ChatFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(key: String, data: Bundle) {
        val ignoredFlag = data.getBoolean("IGNORE_FLAG_EXTRA", false)
        val complaintFlag = data.getBoolean("COMPLAINT_FLAG_EXTRA", false)
        // If neither flag is set, nothing happens.
        when {
            ignoredFlag && !complaintFlag -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(viewModel.launchContext) { viewModel.ignoreUser() }
            }
            !ignoredFlag && complaintFlag -> {
                val opts = ComplaintReasonOptions()
                opts.showWithResultKey(fragment.parentFragmentManager, null, "USER_COMPLAINT_REQUEST_KEY")
            }
            // When both flags are set, a separate key lets its listener tell this case apart from
            // a plain complaint.
            ignoredFlag && complaintFlag -> {
                val opts2 = ComplaintReasonOptions()
                opts2.showWithResultKey(fragment.parentFragmentManager, null, "USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY")
            }
        }
    }
}
