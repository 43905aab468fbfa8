/*
 * Observes LiveData with one of two meanings chosen by `kind`. Kind 0 passes a possibly null API
 * error to the activity's transition error handler, and any other kind shows or hides the feeds
 * fragment's progress overlay.
 */
package app.feeds.create

import androidx.lifecycle.Observer
import app.settings2.MyFeedsFragment
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.client.api.TaborError

class ErrorOrVisibilityObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                val error = value as TaborError?
                activity.transition.handleActivityError(activity, error)
            }

            else -> {
                // `binding!!` throws if the fragment's view has already been destroyed when the
                // value arrives.
                val fragment = target as MyFeedsFragment
                val visible = value as Boolean?
                fragment.binding!!.popProgressView.setVisible(visible == true)
            }
        }
    }
}
