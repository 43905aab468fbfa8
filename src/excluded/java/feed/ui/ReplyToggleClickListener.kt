/*
 * Toggles reply mode on a comment row: with no active reply it passes this comment to the
 * presenter, otherwise it clears the reply id, rebinds all rows and hides the reply state.
 */
package feed.ui

import android.view.View
import app.feed.viewholders.CommentViewHolder

class ReplyToggleClickListener(
    val adapter: FeedCommentsAdapter,
    val holder: CommentViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val replyId = adapter.currentUserCommentId
        val presenter = adapter.presenter;
        if (replyId == 0L) {
            presenter.setReplyComment(holder.data.comment)
        } else {
            adapter.currentUserCommentId = 0L
            adapter.notifyDataSetChanged()
            presenter.hideReplyState()
        }
    }
}
