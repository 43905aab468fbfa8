package app.feeds.create

import android.view.View
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

/**
 * Kind 2: the theme row of the post editor offers the theme choice again. The target is an
 * EditPostActivity.
 */
class EditPostClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        (target as EditPostActivity).viewModel.publishInterests()
    }
}
