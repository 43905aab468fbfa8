/*
 * Returns the fragment it wraps, letting the fragment act as its own view-model owner.
 */
package ru.dalmenix.search2.activities.events

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
