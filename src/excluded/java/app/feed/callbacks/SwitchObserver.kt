package app.feed.callbacks

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.client.api.TaborError

/**
 * Kind 0 requires a TestResultFragment target; any other kind casts to EditPostActivity, so a
 * mismatch throws ClassCastException.
 */
class SwitchObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null value counts as false and hides the progress view.
            0 -> { val h = target as TestResultFragment; h.binding.value.popProgressView.setVisible((value as Boolean?) == true) }
            else -> { val act = target as EditPostActivity; act.transitionManager.handleActivityError(act, value as TaborError?) }
        }
    }
}
