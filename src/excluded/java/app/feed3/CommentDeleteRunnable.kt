/*
 * Deletes a comment when it belongs to the signed-in user, with blockUser set to null. Otherwise,
 * if the user owns the post and the fragment is attached, it opens RemoveCommentDialogFragment
 * with the comment under COMMENT_EXTRA. In every other case it does nothing.
 */
package app.feed3

import android.os.Bundle
import app.dialog.RemoveCommentDialogFragment
import app.links.showDialogFragment
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData

class CommentDeleteRunnable(private val fragment: PostFragment, private val comment: PostCommentData) : Runnable {
    override fun run() {
        // ownPost is false when postData or its user is null.
        val ownPost = fragment.viewModel.postData?.user?.let {
            it.id == fragment.viewModel.getAuthUserId()
        } ?: false
        if (comment.user.id == fragment.viewModel.getAuthUserId()) {
            fragment.viewModel.deleteComment(comment, null)
        } else if (ownPost && fragment.isAdded) {
            val arguments = Bundle()
            arguments.putSerializable("COMMENT_EXTRA", comment)
            showDialogFragment(RemoveCommentDialogFragment().apply {
                this.arguments = arguments
            }, fragment.parentFragmentManager, "REMOVE_COMMENT_REQUEST_KEY")
        }
    }
}
