/*
 * Copies each emitted interests list into the activity's adapter, treating null as an empty list,
 * and redraws the whole list.
 */
package app.alsavio

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity

class InterestsListObserver(
    val activity: FeedsSettingsActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A value that is not a list fails this cast with an exception.
        var interests = t as List<InterestAdapterData>?
        if (interests == null) {
            interests = emptyList()
        }
        val adapter = activity.adapter
        adapter.items =
            ArrayList<InterestAdapterData>().apply {
                addAll(interests)
            }
        adapter.notifyDataSetChanged()
    }
}
