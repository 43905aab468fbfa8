/*
 * Rebuilds the activity's menu frame each time the observed post type changes. A private post gets
 * two entries, make public and delete. Any other type gets three: make private, change theme and
 * delete.
 */
package app.feed2

import androidx.lifecycle.Observer
import app.gift3.GiftRunnable
import app.ui.menu.MenuEntryBinder
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.data.feed.post.PostType

class PostTypeMenuObserver(private val activity: EditPostActivity) :
    Observer<PostType?> {

    override fun onChanged(type: PostType?) {
        // A null emission leaves the current menu as it is.
        if (type != null) {
            // Clearing first stops entries from piling up over repeated emissions.
            activity.binding.menuFrame.clearItems()
            val binder = MenuEntryBinder(activity.binding.menuFrame)
            if (type == PostType.PRIVATE) {
                binder.bindEntry(
                    PublicPostRunnable(activity),
                    R.string.edit_post_to_public
                )
                binder.bindEntry(
                    DeletePostDialogTask(activity),
                    R.string.edit_post_delete_post
                )
            } else {
                binder.bindEntry(
                    PrivatePostRunnable(activity),
                    R.string.edit_post_to_private
                )
                binder.bindEntry(
                    GiftRunnable(2, activity),
                    R.string.edit_post_change_theme
                )
                // Delete goes through ActionRunnable code 0 here and through DeletePostDialogTask
                // in the private branch, and both open the same dialog.
                binder.bindEntry(
                    ActionRunnable(0, activity),
                    R.string.edit_post_delete_post
                )
            }
        }
    }
}
