/*
 * When the fragment's view lifecycle is destroyed, removes itself as an observer and clears
 * FriendsBindingLazy's cached binding.
 */
package ru.dalmenix.search2.activities.friends

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FriendsBindingObserver(
    private val fragment: Fragment,
    private val lazy: FriendsBindingLazy
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
        lazy.setBinding(null)
    }

}
