/*
 * A producer function that returns the same captured fragment on every call.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.fragment.app.Fragment

private class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
