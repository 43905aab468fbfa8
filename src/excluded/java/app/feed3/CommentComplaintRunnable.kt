/*
 * Files a spam complaint about one comment, hides the keyboard and shows a confirmation snackbar
 * without waiting for the complaint's result.
 */
package app.feed3

import app.transition.DialogUtils
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData

class CommentComplaintRunnable(private val fragment: PostFragment, private val comment: PostCommentData) : Runnable {
    override fun run() {
        fragment.viewModel.spam(comment)
        fragment.hideKeyboard()
        DialogUtils.showFragmentMessageSnackbar(fragment, fragment.getString(R.string.comment_complaint_sent))
    }
}
