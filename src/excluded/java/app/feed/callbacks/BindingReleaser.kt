/*
 * Drops the fragment's cached view binding when its view lifecycle ends.
 */
package app.feed.callbacks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BindingReleaser(private val fragment: TestResultFragment, private val holder: TestResultFragment.BindingHolder) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        // Null makes the next getValue bind the new view and register a new releaser.
        holder.cachedBinding = null
    }
}
