/*
 * Shows the activity's progress view only when the observed value is true; null or false hides it.
 */
package app.feed.callbacks

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

/**
 * The target is an EditPostActivity.
 */
class ValueObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The when has only an else branch, so every kind behaves the same.
        when (kind) {
            else -> { val act = target as EditPostActivity; act.binding.popProgressView.setVisible((value as Boolean?) == true) }
        }
    }
}
