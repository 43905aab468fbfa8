/*
 * Builds a menu dialog of actions for one feed post and pins it at the top edge of the fragment's
 * view. Each entry runnable, and the complaint listener, gets the fragment, this dialog and the
 * feed. Callers create it and then call show.
 */
package feeds

import android.graphics.Rect
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.links.LazyService
import app.ui.menu.MenuEntryBinder
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.PostCommentaryRepository
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

class PostMenuDialog(fragment: Fragment, feed: FeedListData) {
    val menuDialog: AlertDialog
    val viewModel: CommentsViewModel =
        ViewModelProvider(fragment).get("feed${feed.post.id}", CommentsViewModel::class.java)
    private val authRepo by LazyService(AuthorizationRepository::class.java)

    init {
        val menu = TaborMenuFrame(fragment.context)
        menu.setMenuVisible(true)

        menuDialog = AlertDialog.Builder(fragment.requireContext(), R.style.EmptyStyle).setView(menu).create()
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        menuDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        menuDialog.window?.attributes?.apply {
            gravity = Gravity.TOP
            val anchorRect = Rect()
            // If the fragment has no view, the rect stays empty and the dialog is placed at y = 0.
            fragment.view?.getGlobalVisibleRect(anchorRect)
            y = anchorRect.top
        }

        val entryBinder = MenuEntryBinder(menu)
        entryBinder.bindEntry(CopyLinkRunnable(fragment, this, feed), R.string.feeds_post_copy_link)
        // The complaint entry is added only when the stored user id differs from the post author's
        // id.
        if (authRepo.userId != feed.user.id)
            entryBinder.bindEntry(ComplaintDialogRunnable(fragment, this, feed), R.string.feeds_post_complain)
        entryBinder.bindEntry(ShareLinkRunnable(fragment, this, feed), R.string.feeds_post_share_link)

        // The key includes the post id, so only this post's complaint result reaches the listener.
        // Registering again with the same key replaces the earlier listener.
        fragment.setFragmentResultListener("ITEM_COMPLAINT_REQUEST_KEY${feed.post.id}", ComplaintSentListener(fragment, this, feed))
    }

    class CommentsViewModel : ViewModel() {
        val commentsRepo by LazyService(PostCommentaryRepository::class.java)
    }

    fun show() {
        menuDialog.show()
    }

}
