/*
 * Handles a click in one of two ways chosen by `kind`: kind 0 performs back navigation on the
 * create-post activity, and any other kind sends the holder's comment to its edit callback.
 */
package app.feeds.create

import android.view.View
import app.feed.viewholders.CommentViewHolder
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

class MultiActionClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CreatePostActivity).onBackPressed()

            else -> {
                val holder = target as CommentViewHolder
                holder.callback.onCommentEdit(holder.data.comment)
            }
        }
    }
}
