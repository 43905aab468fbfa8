/*
 * Acts as a supplier that returns the fragment given at construction on every call.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer constructor(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
