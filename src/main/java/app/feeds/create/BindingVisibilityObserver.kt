/*
 * Observes a LiveData value and shows or hides the create-post screen's progress overlay to match
 * it.
 */
package app.feeds.create

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * Kind 0 expects a CreatePostActivity; other kinds do nothing.
 */
class BindingVisibilityObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                // A null value hides the overlay just as false does.
                val visible = value as Boolean?
                activity.binding.popProgressView.setVisible(visible == true)
            }
        }
    }
}
