/*
 * Runs a post's complaint action from its menu. It shows a PostComplaintReasons dialog through the
 * fragment's parent FragmentManager under a request key made from a fixed prefix plus the post id,
 * so each post gets its own key. It then dismisses the menu dialog.
 */
package feeds

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feed3.PostComplaintReasons
import dialogs.showDialog
import ru.dalmenix.search2.data.feed.FeedListData

class ComplaintDialogRunnable(
    val fragment: Fragment,
    val bottomSheet: PostMenuDialog,
    val feedItem: FeedListData
) : Runnable {
    override fun run() {
        val complaintReasons = PostComplaintReasons()
        val parentFragmentManager: FragmentManager = fragment.getParentFragmentManager()
        val s = "ITEM_COMPLAINT_REQUEST_KEY" + feedItem.post.id
        showDialog(complaintReasons, parentFragmentManager, s)
        bottomSheet.menuDialog.dismiss()
    }
}
