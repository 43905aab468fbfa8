/*
 * Mirrors a Boolean LiveData value onto the interests list's empty-page state; null and false both
 * hide it.
 */
package app.alsavio

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity

class EmptyPageObserver(
    val activity: FeedsSettingsActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val isEmptyPage = t as Boolean?
        activity.binding.rvInterests.emptyPageVisible = isEmptyPage == true
    }
}
