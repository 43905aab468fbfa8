package app.feeds.create

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.client.api.TaborError

/**
 * Kind 0 expects a CreatePostActivity and a TaborError value; other kinds do nothing.
 */
class ErrorOrVisibilityObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                val error = value as TaborError?
                // A null error is passed through as well, unfiltered.
                activity.transition.handleActivityError(activity, error)
            }
        }
    }
}
