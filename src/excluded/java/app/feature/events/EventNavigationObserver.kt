/*
 * Opens the user's albums for each non-null id it receives; null values are ignored.
 */
package app.feature.events

import androidx.lifecycle.Observer

class EventNavigationObserver(
    private val fragment: SystemEventsFragment,
) : Observer<Long?> {
    override fun onChanged(value: Long?) {
        if (value != null) {
            fragment.transitionManager.openUserAlbums(fragment.requireActivity(), value)
        }
    }
}
