/*
 * Click handler that switches the activity's menu frame between visible and hidden on every click.
 */
package app.feed2

import android.view.View
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class MenuClickListener(private val activity: EditPostActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.binding.menuFrame.toggleMenuVisible()
    }

}
