/*
 * Handles the result sent back from the complaint dialog. Unless the result is marked canceled, it
 * reads the complaint reason, comment and hide flag from the bundle and shows a confirmation
 * toast. It then launches a coroutine in the dialog's view model scope that sends the complaint
 * for this feed item's post. The request key p1 is not read.
 */
package feeds

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.data.PhotoComplaintReason
import ru.dalmenix.search2.data.feed.FeedListData
import kotlin.Function2
import kotlin.Unit

internal class ComplaintSentListener(
    @JvmField val fragment: Fragment,
    @JvmField val viewModel: FeedItemContextMenuDialog,
    @JvmField val feedListData: FeedListData,
) : Function2<String, Bundle, Unit> {

    override fun invoke(p1: String, p2: Bundle) {
        // A canceled result carries no complaint, so nothing is shown or sent.
        if (p2.getBoolean("IS_CANCELED_EXTRA", false)) return
        // A missing reason, or one of another type, gives null and skips both the toast and the
        // send.
        val complaint = p2.getSerializable("REASON_DATA") as? PhotoComplaintReason
        val commentary = p2.getString("COMMENT_DATA")
        val hidden = p2.getBoolean("HIDE_DATA")
        if (complaint != null) {
            // The toast is shown before the request runs, so it appears even if the send later
            // fails.
            Toast.makeText(fragment.requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
            val vm = viewModel.viewModel
            val postId = feedListData.post.id
            // The empty handler ignores any exception from the send, so a failure neither crashes
            // the app nor reaches the user.
            vm.viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                SendPostComplaintCoroutine(vm, postId, complaint, commentary, hidden).invoke()
            }
        }
    }
}
