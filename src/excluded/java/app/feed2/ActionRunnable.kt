/*
 * Runs one of two actions chosen by a code. Code 0 treats the payload as the edit activity and
 * shows a question dialog about deleting the post. Any other code casts the payload to q25 and
 * passes it to q25.a.
 */
package app.feed2

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import yads.q25

class ActionRunnable(private val action: Int, private val payload: Any) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // For code 0 the payload must be an EditPostActivity, or this cast throws
                // ClassCastException.
                val activity = payload as EditPostActivity
                val transitionManager = activity.transitionManager
                val text = activity.getString(R.string.edit_post_delete_query)
                val viewModel = activity.viewModel
                transitionManager.showQuestionDialog(activity, R.drawable.pic_attention, null, text, ViewModelActionRunnable(0, viewModel))
            }
            else -> {
                q25.a(payload as q25)
            }
        }
    }
}
