/*
 * When t is called, the observer passes itself to the view lifecycle's d and nulls the
 * FragmentViewBindingLazy's cached binding, so the next value access binds again.
 */
package ru.dalmenix.search2.activities.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.d_2
import androidx.lifecycle.q_2

class FragmentViewBindingObserver(
    private val fragment: Fragment,
    private val lazy: FragmentViewBindingLazy
) : d_2 {
    override fun t(owner: q_2) {
        fragment.viewLifecycleOwner.lifecycle.d(this)
        lazy.binding = null
    }
}
