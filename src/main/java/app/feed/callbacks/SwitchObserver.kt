package app.feed.callbacks

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.client.api.TaborError

/**
 * The target is cast to EditPostActivity, so a mismatch throws ClassCastException.
 */
class SwitchObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            else -> { val act = target as EditPostActivity; act.transitionManager.handleActivityError(act, value as TaborError?) }
        }
    }
}
