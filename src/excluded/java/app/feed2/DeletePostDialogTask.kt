/*
 * Shows the delete-post question dialog, with the attention icon and the delete query text, and
 * passes ViewModelActionRunnable(0, viewModel) as its action, the same work as ActionRunnable code
 * 0.
 */
package app.feed2

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class DeletePostDialogTask(private val activity: EditPostActivity) :
    Runnable {

    override fun run() {
        val transitionManager = activity.transitionManager
        val text = activity.getString(R.string.edit_post_delete_query)
        val viewModel = activity.viewModel
        transitionManager.showQuestionDialog(activity, R.drawable.pic_attention, null, text, ViewModelActionRunnable(0, viewModel))
    }
}
