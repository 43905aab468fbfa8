/*
 * Mirrors a Boolean LiveData value onto the list's loading indicator; null counts as not loading.
 */
package app.alsavio

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity

class LoadingProgressObserver(
    val activity: FeedsSettingsActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val isLoading = t as Boolean?
        activity.binding.rvInterests.loadingProgress = isLoading == true
    }
}
