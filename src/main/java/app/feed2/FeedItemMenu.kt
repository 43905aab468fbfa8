/*
 * Builds a popup menu for one feed post, pinned near the top of the screen, with entries to copy a
 * link, share text or file a complaint. The constructor creates the dialog, binds the entries and
 * registers a fragment-result listener, and show2 only displays the dialog it built. Each entry
 * action dismisses the menu after it runs. A complaint goes through a separate dialog whose result
 * comes back under a key containing the post id. The chosen reason is then submitted through a
 * ViewModel scoped to the fragment.
 */
package app.feed2

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.PhotoComplaintReason
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.feed.postdetail.PhotoComplaintDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.ui.menu.MenuEntryBinder
import resources.DialogStyles
import resources.ResourceIds3
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.FeedCommentRepository
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

class FeedItemMenu(fragment: Fragment, feed: FeedListData) {
    companion object {}

    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * Keyed by the post id, so every menu opened for the same post in this fragment reuses one
     * CommentsViewModel, while different posts get separate instances.
     */
    private val commentsViewModel: CommentsViewModel =
        ViewModelProvider(fragment).get("feed${feed.post.id}", CommentsViewModel::class.java)

    private val dialog: AlertDialog

    init {
        val frame = TaborMenuFrame(fragment.context).run {
            setMenuVisible(true)
            this
        }
        dialog = AlertDialog.Builder(fragment.requireContext(), DialogStyles.menuDialogTheme)
            .setView(frame).create().apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.run {
                    setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Pins the window to the top and offsets it down to the top edge of the
                    // fragment's visible area on screen; if the fragment has no view, the rect
                    // stays empty and y is 0.
                    val layoutParams = attributes
                    if (layoutParams != null) {
                        layoutParams.gravity = Gravity.TOP
                        val mRect = Rect()
                        fragment.view?.getGlobalVisibleRect(mRect);
                        layoutParams.y = mRect.top;
                    }
                }
            }
        MenuEntryBinder(frame).apply {
            bindEntry({ shareLink(fragment, feed) }, ResourceIds3.feedMenuCopyLink)
            // Authors cannot complain about their own posts, so this entry is left out when the
            // signed-in user id equals the post author's id.
            if (authRepo.userId != feed.user.id) {
                bindEntry({ openComplaintDialog(fragment, feed) }, ResourceIds3.feedMenuComplain)
            }
            bindEntry({ shareText(fragment, feed) }, ResourceIds3.feedMenuShare)
        }

        // The key must match the one passed in openComplaintDialog, so that the complaint dialog's
        // result for this post comes back here.
        fragment.setFragmentResultListener("ITEM_COMPLAINT_REQUEST_KEY${feed.post.id}") { _: String, bundle: Bundle ->
            onComplaintResult(fragment, feed, bundle)
        }
    }

    private fun shareLink(fragment: Fragment, data: FeedListData) {
        val clipboardHelper = Clipboard(fragment.requireContext())
        // The copied link comes from a string resource formatted with the post id.
        clipboardHelper.putText(fragment.getString(ResourceIds3.feedPostLink, data.post.id))

        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(ResourceIds3.feedLinkCopied),
            Toast.LENGTH_SHORT
        ).show()

        dialog.dismiss()
    }

    private fun openComplaintDialog(fragment: Fragment, data: FeedListData) {
        val dialog = PhotoComplaintDialog()
        // Shown through the parent fragment manager with the per-post result key; this.dialog
        // refers to the menu, not the local complaint dialog.
        dialog.showWithResultKey(
            fragment.parentFragmentManager, null,
            "ITEM_COMPLAINT_REQUEST_KEY${data.post.id}"
        )

        this.dialog.dismiss()
    }

    private fun shareText(fragment: Fragment, data: FeedListData) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, fragment.getString(ResourceIds3.feedShareText, data.post.id))
            type = "text/plain"
        }

        fragment.startActivity(
            Intent.createChooser(
                sendIntent,
                fragment.getString(ResourceIds3.feedShareChooserTitle)
            )
        )

        dialog.dismiss()
    }

    private fun onComplaintResult(
        fragment: Fragment,
        feed: FeedListData,
        data: Bundle
    ) {
        // A cancelled complaint, or a result without a PhotoComplaintReason, ends here with no
        // toast and no request.
        val isCancelled = data.getBoolean("IS_CANCELED_EXTRA", false)

        if (isCancelled) return

        val reason = data.getSerializable("REASON_DATA") as? PhotoComplaintReason
            ?: return
        val comment = data.getString("COMMENT_DATA")
        val needBan = data.getBoolean("HIDE_DATA")

        // The toast is shown before the request starts and does not depend on whether it succeeds.
        Toast.makeText(
            fragment.requireContext(),
            ResourceIds3.feedComplaintSent,
            Toast.LENGTH_SHORT
        ).show()

        commentsViewModel.submitComplaint(feed.post.id, reason, comment, needBan)
    }

    fun show2() {
        dialog.show()
    }

    class CommentsViewModel : ViewModel() {
        private val commentsRepo by ServiceDelegate(FeedCommentRepository::class.java)

        /**
         * Runs in viewModelScope, so a request still in flight is cancelled when the ViewModel is
         * cleared.
         */
        fun submitComplaint(id: Long, reason: PhotoComplaintReason, comment: String?, ban: Boolean) {
            // Complaint failures are silently ignored
            viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                commentsRepo.complain(id, reason, comment, ban)
            }
        }
    }
}
