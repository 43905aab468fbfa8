package app.feed.callbacks

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

/**
 * Kind 0 needs a TestResultFragment target, every other kind an EditPostActivity.
 */
class ValueObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null title is passed on as is.
            0 -> { val h = target as TestResultFragment; h.binding.value.tvTestTitle.setText(value as String?) }
            else -> { val act = target as EditPostActivity; act.binding.popProgressView.setVisible((value as Boolean?) == true) }
        }
    }
}
